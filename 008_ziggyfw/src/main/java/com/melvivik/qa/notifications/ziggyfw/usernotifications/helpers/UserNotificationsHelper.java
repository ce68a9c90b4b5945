/*
 * Static test helpers that drive the user notification endpoints. Each call gets a context for its
 * operation from a NotificationsContextFactory, sets the authorization token and any query fields,
 * runs the matching execution driver taken from a Guice injector, and returns the items or
 * notification the driver left on the context. Two builders make random UserNotification objects
 * with a random channel type, a payload for that channel and a fixed event model; one of them also
 * posts the result. The injector and factory are created once when the class loads and are shared
 * by all calls.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.helpers;

import com.google.inject.Injector;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Payload;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.DeleteUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTypeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.PostUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotifications;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.DeleteUserNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByQueryExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByRecipientExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByTimeExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ListUserNotificationsByTypeExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.PostUserNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.ReadUserNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executiondrivers.UpdateUserNotificationExecutionDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class UserNotificationsHelper { 
	
	/**
	 * Built once at class load; every context factory and execution driver used below comes from
	 * this single injector.
	 */
	private static Injector injector = InjectorFactory.getInjector();
	private static NotificationsContextFactory notificationsContextFactory = injector.getInstance(NotificationsContextFactory.class);
	/**
	 * Holds the index last drawn from TYPE; both random builders overwrite it, and the value is
	 * kept between calls.
	 */
	private static Integer index;
	/**
	 * The four channel types; nextInt(4) picks an index from 0 to 3, and createPayload chooses
	 * which fields to fill from the type picked.
	 */
	private static String[] TYPE = { "email", "mobile", "sms", "inbrowser"};
	/**
	 * Prefix prepended to most of the generated string fields.
	 */
	private static final String QA_CONVENTION = "QTST-DION-";
	
	/**
	 * Posts the given notification through the post driver and returns the notification the driver
	 * stored on the context. When history is non-null, the command the driver returns is pushed
	 * onto it; when history is null, the command is dropped.
	 */
	public static UserNotification createUserNotificationEvent(UserNotification userNotification, String authToken, CommandStack history) throws Exception {
		PostUserNotificationContext postContext = notificationsContextFactory.getPostUserNotificationContext(userNotification);
		
		postContext.setAuthorizationToken(authToken);
		
		// A driver instance is fetched from the injector on every call rather than cached.
		PostUserNotificationExecutionDriver driver = injector.getInstance(PostUserNotificationExecutionDriver.class);
	
		Command<PostUserNotificationContext> command = driver.execute(postContext);
		
		if (history != null) {
			history.push(command);
		}
		return postContext.getReturnedUserNotification();
	}
	
	/**
	 * Fills a new notification with random values and posts it. Recipient, template, product type,
	 * event type and app type get the prefix; the event id does not. Id-like fields use
	 * generateRandomString with (10, 20), the type fields use (5, 10), and all draw from the same
	 * letters-and-digits set.
	 */
	public static UserNotification createRandomUserNotificationEvent(String authToken, CommandStack history) throws Exception {
		
		UserNotification userNotification = new UserNotification();
		Random random = new Random();	
		index = random.nextInt(TYPE.length);
		
		userNotification.setNotificationType(TYPE[index]);
		userNotification.setRecipientId(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		// The payload depends on the type set just above, so setNotificationType must run before
		// this line.
		userNotification.setPayload(createPayload(userNotification.getNotificationType()));		
		userNotification.setEventModel(getEventModelObject());
		userNotification.setTemplateId(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setEventId(DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setProductType(QA_CONVENTION + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setEventType(QA_CONVENTION + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setAppType(QA_CONVENTION + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		
		return createUserNotificationEvent(userNotification, authToken, history);
	}
	
	/**
	 * Builds the read context from the expected notification and returns the notification the read
	 * driver stored on it.
	 */
	public static UserNotification readUserNotificationEvent(UserNotification expectedUserNotification, String authToken) throws Exception {
		
		ReadUserNotificationContext readContext = notificationsContextFactory.getReadUserNotificationContext(expectedUserNotification);
		readContext.setAuthorizationToken(authToken);
		ReadUserNotificationExecutionDriver readContextdriver = injector.getInstance(ReadUserNotificationExecutionDriver.class);
		readContextdriver.execute(readContext);		
		
		return readContext.getReturnedUserNotification();
	}
	
	public static List<UserNotification> queryReadUserNotificationEvent (List<UserNotification> userNotificationList, Integer offset, Integer limit, String recipientId, Boolean checkSize, String authToken) throws Exception {
		
		ListUserNotificationsByQueryContext readContext = notificationsContextFactory.getListUserNotificationsByQueryContext(userNotificationList);
		readContext.setAuthorizationToken(authToken);
		readContext.setRecipientId(recipientId);
		
		// Paging is applied only when both offset and limit are given; passing only one of them
		// leaves both unset here.
		if(limit != null && offset != null){
			readContext.setOffset(offset);
			readContext.setLimit(limit);
		}		

		// A null checkSize keeps whatever value the context was created with.
		if(checkSize != null){
			readContext.setCheckSize(checkSize);
		}
		
		ListUserNotificationsByQueryExecutionDriver readContextdriver = injector.getInstance(ListUserNotificationsByQueryExecutionDriver.class);
		
		readContextdriver.execute(readContext);
		
		return readContext.getReturnedItems();	
	}

	/**
	 * Queries by batch id with no recipient, offset or limit set here, and always turns the size
	 * check off.
	 */
	public static List<UserNotification> getListByBatchId (List<UserNotification> userNotificationList, String batchId, String authToken) throws Exception {
		
		ListUserNotificationsByQueryContext readContext = notificationsContextFactory.getListUserNotificationsByQueryContext(userNotificationList);
		readContext.setAuthorizationToken(authToken);
		readContext.setBatchId(batchId);
		readContext.setCheckSize(false);
		ListUserNotificationsByQueryExecutionDriver readContextdriver = injector.getInstance(ListUserNotificationsByQueryExecutionDriver.class);
		
		readContextdriver.execute(readContext);
		
		return readContext.getReturnedItems();	
	}
		
	public static UserNotification updateUserNotificationEvent(UserNotification modifiedUserNotification, String authToken) throws Exception {
	
		UpdateUserNotificationContext updateContext = notificationsContextFactory.getUpdateUserNotificationContext(modifiedUserNotification);
		updateContext.setAuthorizationToken(authToken);
		UpdateUserNotificationExecutionDriver updateContextdriver = injector.getInstance(UpdateUserNotificationExecutionDriver.class);
		updateContextdriver.execute(updateContext);
		
		return updateContext.getReturnedUserNotification();	
	}
	
	public static void deleteUserNotificationEvent(UserNotification userNotification, String token) throws Exception{
		
		// A null or empty notification returns without any request, so calling this with nothing
		// to delete does nothing.
		if(userNotification == null || userNotification.isEmpty()){
			return;
		}
		DeleteUserNotificationContext deleteContext = notificationsContextFactory.getDeleteUserNotificationContext(userNotification);
		deleteContext.setAuthorizationToken(token);
		DeleteUserNotificationExecutionDriver deleteContextdriver = injector.getInstance(DeleteUserNotificationExecutionDriver.class);
		deleteContextdriver.execute(deleteContext);

	}
	
	/**
	 * Lists by recipient and start date through the time-based context and driver, starting from
	 * an empty expected list; sizeCheck is passed through as given.
	 */
	public static List<UserNotification> listUserNotificationsByQuery(String recipientId, String startDate,boolean sizeCheck, String authToken) throws Exception {

		ListUserNotificationsByTimeContext timeReadContext = notificationsContextFactory.getListUserNotificationsByTimeContext(new ArrayList<UserNotification>());
		timeReadContext.setAuthorizationToken( authToken );
		timeReadContext.setRecipient( recipientId );
		timeReadContext.setDateSince( startDate );
		timeReadContext.setSizeCheck( sizeCheck );
		
		ListUserNotificationsByTimeExecutionDriver driver = injector.getInstance(ListUserNotificationsByTimeExecutionDriver.class);
		driver.execute(timeReadContext);
		
		return timeReadContext.getReturnedItems();
	}
	
	/**
	 * Lists a recipient's notifications of one type, starting from an empty expected list;
	 * doValidation is passed to the context unchanged.
	 */
	public static List<UserNotification> listUserNotificationsByRecipient(String recipientId, String notificationType, String authToken, boolean doValidation) throws Exception {
		
		ListUserNotificationsByRecipientContext listUserNotificationsByRecipientContext = notificationsContextFactory.getListUserNotificationsByRecipientContext(new ArrayList<UserNotification>());
		listUserNotificationsByRecipientContext.setAuthorizationToken(authToken);
		listUserNotificationsByRecipientContext.setRecipient(recipientId);
		listUserNotificationsByRecipientContext.setNotificationType(notificationType);
		listUserNotificationsByRecipientContext.setDoValidation(doValidation);
		ListUserNotificationsByRecipientExecutionDriver listUserNotificationsByRecipientDriver= injector.getInstance(ListUserNotificationsByRecipientExecutionDriver.class);
		listUserNotificationsByRecipientDriver.execute(listUserNotificationsByRecipientContext);
		
		return listUserNotificationsByRecipientContext.getReturnedItems();
	}
	
	public static UserNotifications listUserNotificationsByType(UserNotifications userNotifications, String productType, String appType, String eventType, String authToken, Integer offset, Integer expectedStatus) throws Exception {
		
		ListUserNotificationsByTypeContext listUserNotificationsByTypeContext = notificationsContextFactory.getListUserNotificationsByTypeContext(userNotifications);
		listUserNotificationsByTypeContext.setAuthorizationToken(authToken);
		listUserNotificationsByTypeContext.setProductType(productType);
		listUserNotificationsByTypeContext.setAppType(appType);
		listUserNotificationsByTypeContext.setEventType(eventType);
		// Offset and expected status are applied only when non-null, so a null argument keeps the
		// context's existing value.
		if ( offset != null ) {
			listUserNotificationsByTypeContext.setOffSet( offset );
		}
		if ( expectedStatus != null ) {
			listUserNotificationsByTypeContext.setExpectedHttpResponseCode( expectedStatus );
		}
		ListUserNotificationsByTypeExecutionDriver executeListUserNotificationsByType = injector.getInstance(ListUserNotificationsByTypeExecutionDriver.class);
		executeListUserNotificationsByType.execute(listUserNotificationsByTypeContext);
		
		return listUserNotificationsByTypeContext.getReturnedUserNotifications();
	}

	/**
	 * Builds a random notification in the same way as createRandomUserNotificationEvent but does
	 * not post it. Here the recipient and template ids carry no prefix; only product type, event
	 * type and app type start with QTST-DION-.
	 */
	public static UserNotification createUserNotificationObject() throws JSONException {
		UserNotification userNotification = new UserNotification();
		Random random = new Random();	
		index = random.nextInt(TYPE.length);
		
		userNotification.setNotificationType(TYPE[index]);
		userNotification.setRecipientId(DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setPayload(createPayload(userNotification.getNotificationType()));		
		userNotification.setEventModel(getEventModelObject());
		userNotification.setTemplateId(DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setEventId(DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setProductType("QTST-DION-" + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setEventType("QTST-DION-" + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		userNotification.setAppType("QTST-DION-" + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		
		return userNotification;
		
	}
	
	/**
	 * Returns a new, fixed event model on each call. courses is an array of two objects,
	 * english101 and science101, both with courseId 101, and gradeMetaData holds pointsReceived
	 * 100; all values are strings.
	 */
	private static JSONObject getEventModelObject() throws JSONException {
		
		JSONObject course1 = new JSONObject();
		JSONObject course2 = new JSONObject();
		JSONObject gradeMetadata = new JSONObject();
		
		course1.put("courseName", "english101");
		course1.put("courseId", "101");
		course2.put("courseName", "science101");
		course2.put("courseId", "101");
		
		JSONArray courses = new JSONArray();
		courses.add(course1);
		courses.add(course2);
		
		gradeMetadata.put("pointsReceived", "100");
		
		JSONObject eventModelObject = new JSONObject();
		eventModelObject.put("courses", courses);
		eventModelObject.put("gradeMetaData", gradeMetadata);
		
		return eventModelObject;
	}
	
	/**
	 * Fills the payload fields for the channel: email gets a subject and a body, mobile a push
	 * message, sms a message, and every other type, including inbrowser, also a message. Each
	 * value is the prefix followed by a random string.
	 */
	private static  Payload createPayload(String channelType){
		
		Payload payload = new Payload();
		
		if(channelType == "email"){
			payload.setSubject(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
			payload.setBody(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
		}
		else if(channelType == "mobile"){
			payload.setPushMessage(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));	
		}
		else if(channelType == "sms"){
			 payload.setMessage(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));	
		}
		else{
			payload.setMessage(QA_CONVENTION + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));	
		}
		
		return payload;
	}
	
}
