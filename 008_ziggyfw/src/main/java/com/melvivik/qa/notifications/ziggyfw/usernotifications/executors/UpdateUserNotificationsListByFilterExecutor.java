/*
 * Runs a filtered list request for user notifications through a shared list executor and unpacks
 * the response into the context. A default path built from the event id is set before delegation.
 * On a 200 response, the entries under _embedded.usernotifications are mapped to UserNotification
 * objects and appended to the context's returned items, and _links.self.href is stored as the self
 * link. Validation combines the delegate's validators with the one filter validator created here.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationsListByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.UpdateUserNotificationsListByFilterValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class UpdateUserNotificationsListByFilterExecutor<T extends UpdateUserNotificationsListByFilterContext> implements Executor<T> {
	private NotificationsListExecutor<T> notificationsListExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

	@Inject
	public UpdateUserNotificationsListByFilterExecutor(NotificationsListExecutor<T> notificationListExecutor,ObjectMapper mapper) {
		this.notificationsListExecutor = notificationListExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<Validator<T>>();
		// The filter validator is constructed here rather than injected, and it is the only
		// validator this class adds.
		this.validators.add((Validator<T>) new UpdateUserNotificationsListByFilterValidator());
	}	

	@Override
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(this.notificationsListExecutor.getValidators());
		allValidators.addAll(this.validators);

		return allValidators;
	}
	
	@Override
	public boolean canExecute(T context) {
		return notificationsListExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if (StringUtils.isBlank(context.getRequestPath())) {
			// Only a blank path is replaced; an event id of abc gives
			// /events/abc/usernotifications.
			context.setRequestPath(String.format("/events/%s/usernotifications", context.getEventId()));
		}
		
		notificationsListExecutor.execute(context);
		
		if (context.getReturnedHttpResponseCode() == 200) {
			
			JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
			 
			// The body must contain an _embedded object; if the key is absent, get returns null
			// and the next lookup throws NullPointerException.
			JSONObject returnedJsonObject =  (JSONObject) retWholeJson.get("_embedded");
			
			// The usernotifications entry is handled either as an array of items or, otherwise, as
			// one object. In both cases the mapped notifications are appended to the returned
			// items and do not replace what the list already holds.
			if( returnedJsonObject.get("usernotifications") instanceof JSONArray ){
				JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get( "usernotifications" );
				
				for (Object itemObj : returnedJsonArray) {
				    JSONObject jsonItem = (JSONObject) itemObj;
			 
				    UserNotification userNotification = mapper.readValue( jsonItem.toJSONString(), UserNotification.class );
					context.getReturnedItems().add( userNotification );
				}
			}else{
				JSONObject jsonObject = (JSONObject) returnedJsonObject.get( "usernotifications" );

				UserNotification userNotification = mapper.readValue( jsonObject.toJSONString(), UserNotification.class );
				context.getReturnedItems().add( userNotification );
			}
			
			// The body is read again from the context to reach _links.self.href, and each of those
			// nested objects must be present.
			JSONObject wholeJsonForLinks = (JSONObject) context.getReturnedResponseBodyAsJSON();
			
			JSONObject returnedLink =  (JSONObject) wholeJsonForLinks.get("_links");
			
			returnedLink = (JSONObject) returnedLink.get("self");
			
			context.setReturnedSelfLink( (String) returnedLink.get("href") );
			
		}
		
	}
}
