package com.melvivik.qa.notifications.ziggyfw.userevents.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.ReadNotificationUserEventValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.json.simple.JSONObject;

/**
 * Executor that executes a GET on UserEvents Service. Retrieves a single UserEvent (User Event - Recipient-Specific Data). 
 *
 * @param <T> is ReadNotificationUserEventContext
 */
public class ReadNotificationUserEventExecutor<T extends ReadNotificationUserEventContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	/**
	 * A default constructor that injects in an NotificationsExecutor and ObjectMapper and adds a
	 * ReadNotificationUserEventValidator.
	 *
	 * @param notificationExecutor the executor type that will manage the context
	 * @param mapper the object mapper used for context serialization
	 */
	@Inject
	public ReadNotificationUserEventExecutor(NotificationsExecutor<T> notificationExecutor, ObjectMapper mapper) {
		notificationsExecutor = notificationExecutor;
		this.mapper = mapper;
		
		// The validator list is fixed here rather than injected.
		validators = new ArrayList<Validator<T>>();
		validators.add(new ReadNotificationUserEventValidator());
	}
	
	/**
	 * Will not return null.
	 */
	public List<Validator<T>> getValidators() {
		
		// A new list on every call, with the parent's validators first.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		
		return allValidators;
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * The default behavior is to delegate to the NotificationsExecutor.
	 */
	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	/**
	 * {@inheritDoc}
	 *
	 * If there is no url, the request path is set to "/userevents/{id}" using the id of the expected user event.
	 * Otherwise, if no request path has been provided, the part of the url starting at "userevents" is used.
	 * On a 200 response the returned user event is stored in the context.
	 */
	@Override
	public void execute(T context) throws Exception {

		// With no url, the path is always overwritten, even if the caller already set one. For an
		// expected id of 7 this gives "/userevents/7".
		if (context.getUrl() == null) {
			
			context.setRequestPath(String.format("/userevents/%s", context.getExpectedUserEvent().getId()));
			
		}
		else if (StringUtils.isBlank(context.getRequestPath())) {
			
			// If the url lacks "userevents", indexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException. The result has no leading slash: "x/userevents/7"
			// gives "userevents/7".
			int actualAddress = context.getUrl().indexOf("userevents");
			String address = context.getUrl().substring(actualAddress);
			
			context.setRequestPath(address);
		}

		notificationsExecutor.execute(context);
		
		// The user event is parsed only on a 200.
		if (context.getReturnedHttpResponseCode() == HttpStatus.SC_OK) {
			// The cast assumes the body is a JSON object; a JSON array would throw
			// ClassCastException.
			JSONObject returnedUserEventJSONObject = (JSONObject)(context.getReturnedResponseBodyAsJSON());
			context.setReturnedUserEvent(mapper.readValue(returnedUserEventJSONObject.toJSONString(), UserEvent.class));
		}
		
	}

}
