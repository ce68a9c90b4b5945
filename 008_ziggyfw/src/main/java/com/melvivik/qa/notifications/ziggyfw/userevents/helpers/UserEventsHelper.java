/*
 * Gives tests one-call wrappers that create, read, update and delete notification user events
 * through the framework's execution drivers, and that build a random event to post. Every request
 * method follows the same order: the shared context factory builds a context from the event, the
 * caller's token is set on it, a driver obtained from the injector executes it, and the result is
 * read back from that same context. The injector, the context factory and the post driver are
 * static and resolved once when the class loads; the other drivers are fetched from
 * InjectorFactory on each call. Create and status-read calls can also record the executed command
 * on a caller-supplied CommandStack.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.helpers;

import com.google.inject.Injector;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.DeleteNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.PostNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventWithStatusContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.UpdateNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.StatusType;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.DeleteNotificationUserEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.PostNotificationUserEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.ReadNotificationUserEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.ReadNotificationUserEventWithStatusExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.UpdateNotificationUserEventExecutionDriver;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * This class provides helper methods for working with Notification(s).
 */
public class UserEventsHelper {

    /**
     * Resolved once at class load; the context factory below is taken from it, so the two fields
     * must stay in this order.
     */
    private static Injector injectorReturned = InjectorFactory.getInjector();

    private static NotificationsContextFactory notificationsContextFactory = injectorReturned.getInstance(NotificationsContextFactory.class);

    /**
     * A single post driver shared by every create call, unlike the read, update and delete
     * drivers, which each method looks up on its own call.
     */
    private static PostNotificationUserEventExecutionDriver driver = InjectorFactory.getInjector()
            .getInstance(PostNotificationUserEventExecutionDriver.class);

    /**
     * Builds a randomized event with getNotificationUserEventsCollection and posts it through
     * createNotificationUserEvent, so it returns whatever the post context reports as the created
     * event.
     */
    public static UserEvent createRandomNotificationUserEvent(String authToken, CommandStack history) throws Exception {
        UserEvent userEvent = getNotificationUserEventsCollection();
        return createNotificationUserEvent(userEvent, authToken, history);
    }

    /**
     * Posts the given event and returns the event the service sent back, not the one passed in.
     * The driver's command is pushed onto history only when history is non-null, so a null history
     * posts without recording anything.
     */
    public static UserEvent createNotificationUserEvent(UserEvent userEvent, String authToken, CommandStack history)
            throws Exception {
        PostNotificationUserEventContext postContext = notificationsContextFactory.getPostNotificationUserEventContext(userEvent);
        postContext.setAuthorizationToken(authToken);
        Command<PostNotificationUserEventContext> command;
        command = driver.execute(postContext);
        if (history != null) {
            history.push(command);
        }
        // Filled in during driver.execute, so it must be read after the call above.
        return postContext.getReturnedUserEvent();
    }

    /**
     * Reads the event with the caller's token and returns the returned event from the read
     * context; unlike create, it records nothing in a command history.
     */
    public static UserEvent readNotificationUserEvent(UserEvent userEvent, String authToken) throws Exception {
        ReadNotificationUserEventContext readContext = notificationsContextFactory.getReadNotificationUserEventContext(userEvent);
        readContext.setAuthorizationToken(authToken);
        ReadNotificationUserEventExecutionDriver driver = InjectorFactory.getInjector()
                .getInstance(ReadNotificationUserEventExecutionDriver.class);
        driver.execute(readContext);
        return readContext.getReturnedUserEvent();
    }

    /**
     * Sends the given event as the update and returns the event the service returned, taken from
     * the update context after execution.
     */
    public static UserEvent updateNotificationUserEvent(UserEvent returnedUserEvent, String authToken) throws Exception {
        UpdateNotificationUserEventContext updateContext = notificationsContextFactory
                .getUpdateNotificationUserEventContext(returnedUserEvent);
        updateContext.setAuthorizationToken(authToken);
        UpdateNotificationUserEventExecutionDriver driver = InjectorFactory.getInjector().getInstance(
                UpdateNotificationUserEventExecutionDriver.class);
        driver.execute(updateContext);
        return updateContext.getReturnedUserEvent();
    }

    /**
     * Accepts null or an event whose isEmpty() is true and returns without sending any request, so
     * cleanup code can call it unconditionally.
     */
    public static void deleteNotificationUserEvent(UserEvent notificationUserEvents, String authToken) throws Exception {
        if (notificationUserEvents == null || notificationUserEvents.isEmpty()) {
            return;
        }
        DeleteNotificationUserEventContext deleteContext = notificationsContextFactory
                .getDeleteNotificationUserEventContext(notificationUserEvents);
        deleteContext.setAuthorizationToken(authToken);
        DeleteNotificationUserEventExecutionDriver driver = InjectorFactory.getInjector().getInstance(
                DeleteNotificationUserEventExecutionDriver.class);
        driver.execute(deleteContext);
    }

    /**
     * Builds an unsent event whose identifying fields each get a fixed prefix plus a random
     * alphanumeric suffix from DataGenerator, so repeated calls produce distinct events. The event
     * type is derived from the app type, so the app type must be set before it. The event model is
     * the fixed JSON from getEventModelObject.
     */
    public static UserEvent getNotificationUserEventsCollection() throws JSONException {
        UserEvent userEvent = new UserEvent();

        // Randomize the user event's app type
        userEvent.setAppType("QTST-DION-Helper-"
                + DataGenerator.generateRandomString(10, 20,
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));

        // Randomize the user event's product type
        userEvent.setProductType("QTST-DION-Helper-"
                + DataGenerator.generateRandomString(10, 20,
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));

        // Randomize the user event's author ID
        userEvent.setAuthorId("QTST-DION-Helper-"
                + DataGenerator.generateRandomString(10, 20,
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));

        // Randomize the user event's recipient ID
        userEvent.setRecipientId("QTST-DION-Helper-"
                + DataGenerator.generateRandomString(10, 20,
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));

        // Randomize the user event's event type
        userEvent.setEventType(userEvent.getAppType()
                + DataGenerator.generateRandomString(10, 20,
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));

        // Every generated event carries the same event model; only the string fields above vary.
        userEvent.setEventModel(getEventModelObject());

        return userEvent;
    }


    /**
     * Reads the event's status and expects the given status type, leaving the expected HTTP code
     * at the context's default. The executed command is pushed onto history only when history is
     * non-null.
     */
    public static UserEvent readUserEventWithStatus(UserEvent expectedUserEvent, StatusType expectedStatusType, String authToken,
            CommandStack history) throws Exception {
        ReadNotificationUserEventWithStatusContext statusReadContext =
                notificationsContextFactory.getReadNotificationUserEventWithStatusContext(expectedUserEvent);
        statusReadContext.setAuthorizationToken(authToken);
        statusReadContext.setExpectedStatusType(expectedStatusType);

        ReadNotificationUserEventWithStatusExecutionDriver statusDriver =
                InjectorFactory.getInjector().getInstance(ReadNotificationUserEventWithStatusExecutionDriver.class);
        Command<ReadNotificationUserEventWithStatusContext> command = statusDriver.execute(statusReadContext);
        if (history != null) {
            history.push(command);
        }
        return statusReadContext.getReturnedUserEvent();
    }

    /**
     * Same as the overload above, but it also sets the expected HTTP response code, so a test can
     * expect a status other than the context's default.
     */
    public static UserEvent readUserEventWithStatus(UserEvent expectedUserEvent, StatusType expectedStatusType, int httpExpectedCode,
            String authToken, CommandStack history) throws Exception {
        ReadNotificationUserEventWithStatusContext statusReadContext =
                notificationsContextFactory.getReadNotificationUserEventWithStatusContext(expectedUserEvent);
        statusReadContext.setAuthorizationToken(authToken);
        statusReadContext.setExpectedHttpResponseCode(httpExpectedCode);
        statusReadContext.setExpectedStatusType(expectedStatusType);

        ReadNotificationUserEventWithStatusExecutionDriver statusDriver =
                InjectorFactory.getInjector().getInstance(ReadNotificationUserEventWithStatusExecutionDriver.class);
        Command<ReadNotificationUserEventWithStatusContext> command = statusDriver.execute(statusReadContext);
        if (history != null) {
            history.push(command);
        }
        return statusReadContext.getReturnedUserEvent();
    }

    /**
     * Returns a fixed nested model: a "courses" array of two course objects and a "gradeMetaData"
     * object holding pointsReceived. All values are strings, and a new object is built on each
     * call, so callers may change their copy.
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

}
