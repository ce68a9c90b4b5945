package com.melvivik.qa.notifications.ziggyfw.userevents.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventWithStatusContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.ReadNotificationUserEventWithStatusValidator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.json.simple.JSONObject;

/**
 * Executor that executes a GET on User Events Service. Retrieves a single UserEvent (User Event - Recipient-Specific Data)
 * by event id and recipient id.
 *
 * @param <T> is ReadNotificationUserEventWithStatusContext
 */
public class ReadNotificationUserEventWithStatusExecutor<T extends ReadNotificationUserEventWithStatusContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	/**
	 * A default constructor that injects in an ObjectMapper and NotificationsExecutor and adds a
	 * ReadNotificationUserEventWithStatusValidator.
	 *
	 * @param mapper the object mapper used for context serialization
	 * @param notificationsExecutor the executor type that will manage the context
	 */
	@Inject
	public ReadNotificationUserEventWithStatusExecutor(ObjectMapper mapper, NotificationsExecutor<T> notificationsExecutor) {
		
		this.mapper = mapper;
		this.notificationsExecutor = notificationsExecutor;

		// The validator list is fixed here rather than injected.
		validators = new ArrayList<Validator<T>>();
		validators.add(new ReadNotificationUserEventWithStatusValidator());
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
	 * If no request path has been provided, it is set to "/userevents/events/{eventId}/recipients/{recipientId}"
	 * with the URL-encoded recipient id of the expected user event. On a 200 response the returned user event
	 * is stored in the context.
	 */
	@Override
	public void execute(T context) throws Exception {

		// The path is built only when none was supplied, so a caller-set path is kept.
		if (StringUtils.isBlank(context.getRequestPath())) {
			
			// The recipient id is URL-encoded because it may hold reserved characters, but the
			// event id is inserted as is. URLEncoder uses form encoding, so "a b@c" becomes
			// "a+b%40c".
			context.setRequestPath(String.format("/userevents/events/%s/recipients/%s", context.getExpectedUserEvent().getEventId(), 
					URLEncoder.encode(context.getExpectedUserEvent().getRecipientId(), "UTF-8")));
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
