/*
 * Checks a delete of user notifications for aggregation by reading the history back. Once the
 * delete returns 202, the returned aggregated notification is checked for state. It is then used
 * both to build a history read context and as that context's expected notification. Credentials
 * are carried over from the delete context, with a one second pause first on hosts whose name
 * contains qa or dev. Any exception from building or running the history read is rethrown as a
 * ValidationException that keeps the cause.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadHistoryUserNotificationForAggregationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class  DeleteUserNotificationForAggregationValidator<T extends DeleteUserNotificationForAggregationContext>
		implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadHistoryUserNotificationForAggregationExecutionDriver readHistoryUserNotificationForAggregationExecutionDriver;

	/**
	 * Validator that reads the history of the deleted notification back
	 * @param notificationsContextFactory
	 * @param readHistoryUserNotificationForAggregationExecutionDriver
	 */
	@Inject
	public DeleteUserNotificationForAggregationValidator(
			NotificationsContextFactory notificationsContextFactory, 
			ReadHistoryUserNotificationForAggregationExecutionDriver readHistoryUserNotificationForAggregationExecutionDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readHistoryUserNotificationForAggregationExecutionDriver = readHistoryUserNotificationForAggregationExecutionDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// Any status other than 202 skips validation, so the history read-back happens only after
		// an accepted delete.
		return context.getReturnedHttpResponseCode() == 202;
	}

	@Override
	public void validate(T context) throws ValidationException {

		AggregatedNotification returnedAggregatedNotifications = context.getReturnedAggregatedNotification();
		// This sits before the try, so its failure is thrown as is and not wrapped with the driver
		// name.
		returnedAggregatedNotifications.validateState();
		
		try {
			ReadHistoryUserNotificationForAggregationContext readHistoryUserNotificationForAggregationContext = notificationsContextFactory
					.getReadHistoryUserNotificationForAggregationContext(context.getReturnedAggregatedNotification());
			
			// The notification from the delete reply is what the history read is expected to
			// return.
			readHistoryUserNotificationForAggregationContext.setExpectedAggregatedNotification(context.getReturnedAggregatedNotification());
			// The authorization token takes priority; the auth token is the fallback when the
			// authorization token is null.
			if(context.getAuthorizationToken() != null)
				readHistoryUserNotificationForAggregationContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readHistoryUserNotificationForAggregationContext.setAuthToken(context.getAuthToken());
			
			// Wait for the product to delete the aggregated notification
			if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev"))
				Thread.sleep(1000); 
			
			readHistoryUserNotificationForAggregationExecutionDriver.execute(readHistoryUserNotificationForAggregationContext);
		} catch (Exception e) {
			// The message reads as this class's simple name, then performs a
			// ReadHistoryUserNotificationForAggregationExecutionDriver, which failed, with the
			// original exception as the cause.
			throw new ValidationException(
					String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(),
							ReadHistoryUserNotificationForAggregationExecutionDriver.class.getSimpleName()),
					e);
		}

	}

}
