package com.melvivik.qa.notifications.ziggyfw.userevents.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.DeleteNotificationUserEventContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Executor that executes a DELETE call on the Notifications Service.
 *
 * @param <T> is DeleteNotificationUserEventContext
 */
public class DeleteNotificationUserEventExecutor<T extends DeleteNotificationUserEventContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;

	/**
	 * The default constructor that injects in the default dependencies.
	 *
	 * @param notificationExecutor the executor that will perform the actual execution.
	 * @param validators the list of validators to create a final list of validation checks that are run.
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public DeleteNotificationUserEventExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<DeleteNotificationUserEventContext>> validators) {
		notificationsExecutor = notificationExecutor;
		// Copying into a new list means later changes to the injected list do not affect this
		// executor. The cast to Validator<T> is unchecked because generic types are erased at
		// runtime.
		this.validators = new ArrayList<Validator<T>>();
		for (Validator<DeleteNotificationUserEventContext> validator : validators) {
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
	 * In cases when getRequestPath() is null or empty, the default behavior is to set the request path to
	 * "/userevents/{id}" using the id of the user event in the context.
	 */
	@Override
	public void execute(T context) throws Exception {

		// A path the caller has already set is kept. StringUtils.isBlank treats null, empty and
		// whitespace-only paths all as unset.
		if (StringUtils.isBlank(context.getRequestPath())) {

			// For a user event with id 42 this gives "/userevents/42". A null user event causes a
			// NullPointerException here.
			context.setRequestPath(String.format("/userevents/%s", context.getUserEvent().getId()));
		}
		
		notificationsExecutor.execute(context);
		
	}
	
	/**
	 * The default behavior is to include all the validations of the NotificationExecutor parent as well as 
	 * validations specific to DeleteNotificationUserEventContext
	 * 
	 * Will not return null.
	 */
	public List<Validator<T>> getValidators() {
		
		// A new list is built on every call, with the parent's validators first and then the
		// delete-specific ones.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		
		
		return allValidators;
	}

}
