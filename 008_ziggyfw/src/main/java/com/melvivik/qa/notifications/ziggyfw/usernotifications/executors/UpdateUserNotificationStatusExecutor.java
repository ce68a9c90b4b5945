/*
 * Runs a status update for one user notification by handing the context to a shared notifications
 * executor and turning a 200 response into a UserNotification. It sets a default request path
 * before the delegate runs. Its validator list puts the delegate's validators ahead of the ones
 * injected here.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdateUserNotificationStatusExecutor<T extends UpdateUserNotificationStatusContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

	@Inject
	public UpdateUserNotificationStatusExecutor(NotificationsExecutor<T> notificationsExecutor,
			List<Validator<UpdateUserNotificationStatusContext>> validators, ObjectMapper mapper) {
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;
		// The injected validators are typed to the base context, so each one is copied into a list
		// cast to the T form that getValidators returns.
		this.validators = new ArrayList<Validator<T>>();

		for (Validator<UpdateUserNotificationStatusContext> v : validators) {
			this.validators.add((Validator<T>) v);
		}

	}

	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		
		// Only a blank path is replaced, so a path the caller set is kept; for id 42 and status
		// read the default is /readusernotifications/42/read.
		if (StringUtils.isBlank(context.getRequestPath())) {
			context.setRequestPath("/readusernotifications/" + context.getId() + "/" + context.getStatus());
		}
		
		notificationsExecutor.execute(context);

		// Any other response code leaves the returned notification unset by this method.
		if (context.getReturnedHttpResponseCode() == 200) {
			
			context.setReturnedUserNotification( mapper.readValue( context.getReturnedResponseBodyAsJSON().toString(), UserNotification.class ) );

		}
	}

	public List<Validator<T>> getValidators() {

		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll( this.notificationsExecutor.getValidators() );
		allValidators.addAll( this.validators );

		return allValidators;
	}

}
