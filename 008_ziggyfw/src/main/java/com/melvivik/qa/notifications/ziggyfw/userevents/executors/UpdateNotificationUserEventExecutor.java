package com.melvivik.qa.notifications.ziggyfw.userevents.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.UpdateNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;

/**
 * Executor that executes an update call on the User Events Service.
 *
 * @param <T> is UpdateNotificationUserEventContext
 */
public class UpdateNotificationUserEventExecutor<T extends UpdateNotificationUserEventContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper = new ObjectMapper();

	/**
	 * The default constructor that injects in the default dependencies.
	 *
	 * @param notificationExecutor the executor that will perform the actual execution.
	 * @param validators the list of validators to create a final list of validation checks that are run.
	 * @param mapper the object mapper used for user event serialization
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public UpdateNotificationUserEventExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<UpdateNotificationUserEventContext>> validators, ObjectMapper mapper) {
		notificationsExecutor = notificationExecutor;
		
		this.mapper = mapper;
		// Copying means later changes to the injected list are not seen here. The cast is
		// unchecked because generic types are erased at runtime.
		this.validators = new ArrayList<Validator<T>>();
		for (Validator<UpdateNotificationUserEventContext> validator : validators) {
			this.validators.add((Validator<T>)validator);
		}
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
	 * If there is no url, the request path is set to "/userevents/{id}" using the id of the modified user event.
	 * Otherwise, if no request path has been provided, the part of the url starting at "userevents" is used.
	 * If no request body has been provided, the serialized modified user event is used. On a 200 response the
	 * returned user event is stored in the context.
	 */
	@Override
	public void execute(T context) throws Exception {
		
		// With no url, the path is always overwritten, even if the caller set one. For a modified
		// event with id 9 this gives "/userevents/9".
		if (context.getUrl() == null) {
			
			context.setRequestPath(String.format("/userevents/%s", context.getModifiedUserEvent().getId()));
			
		}
		else if (StringUtils.isBlank(context.getRequestPath())) {
			
			
			// If the url lacks "userevents", indexOf returns -1 and substring throws. The result
			// has no leading slash: "x/userevents/9" gives "userevents/9".
			int actualAddress = context.getUrl().indexOf("userevents");
			String address = context.getUrl().substring(actualAddress);
			
			context.setRequestPath(address);
		}

		// This runs after the path is chosen and independently of it. A caller-supplied body is
		// sent unchanged.
		if (StringUtils.isBlank(context.getRequestBody())) {
			
			context.setRequestBody(mapper.writeValueAsString(context.getModifiedUserEvent()));
			
		}
		

		notificationsExecutor.execute(context);
		
		// The user event is parsed only on a 200; other statuses leave it as it was.
		if (context.getReturnedHttpResponseCode() == HttpStatus.SC_OK) {
			
			context.setReturnedUserEvent(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), UserEvent.class));
		}
		
	}
	
	/**
	 * The default behavior is to include all the validations of the NotificationExecutor parent as well as 
	 * validations specific to UpdateNotificationUserEventContext
	 * 
	 * Will not return null.
	 */
	public List<Validator<T>> getValidators() {
		
		// A new list on every call, with the parent's validators first and then the
		// update-specific ones.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		
		return allValidators;
	}

}
