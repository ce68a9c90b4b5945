/*
 * Checks a delete by process time of user notifications for aggregation. After a 202 reply, the
 * returned aggregated notification must pass its own state check. A history read is then built
 * from that notification and must succeed. The history read context gets the returned notification
 * as its expected value and the caller's credentials. On a host whose name contains qa or dev, the
 * read driver runs only after a one second pause. Failures in building or running that read become
 * a ValidationException that names this class and the driver.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationByProcessTimeContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadHistoryUserNotificationForAggregationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class  DeleteUserNotificationForAggregationByProcessTimeValidator<T extends DeleteUserNotificationForAggregationByProcessTimeContext>
		implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadHistoryUserNotificationForAggregationExecutionDriver readHistoryUserNotificationForAggregationExecutionDriver;

	/**
	 * Validator that reads the history of the deleted notification back
	 * @param notificationsContextFactory
	 * @param readHistoryUserNotificationForAggregationExecutionDriver
	 */
	@Inject
	public DeleteUserNotificationForAggregationByProcessTimeValidator(
			NotificationsContextFactory notificationsContextFactory, 
			ReadHistoryUserNotificationForAggregationExecutionDriver readHistoryUserNotificationForAggregationExecutionDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readHistoryUserNotificationForAggregationExecutionDriver = readHistoryUserNotificationForAggregationExecutionDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// 202 is the only status that leads to validate; for any other reply the history read-back
		// is skipped.
		return context.getReturnedHttpResponseCode() == 202;
	}

	@Override
	public void validate(T context) throws ValidationException {

		AggregatedNotification returnedAggregatedNotifications = context.getReturnedAggregatedNotification();
		// This runs outside the try, so a failed state check reaches the caller unwrapped, and a
		// null returned notification fails here before any read is built.
		returnedAggregatedNotifications.validateState();
		
		try {
			ReadHistoryUserNotificationForAggregationContext readHistoryUserNotificationForAggregationContext = notificationsContextFactory
					.getReadHistoryUserNotificationForAggregationContext(context.getReturnedAggregatedNotification());
			
			// The delete reply itself becomes the expectation for the history read, so no
			// separately built expected notification is needed.
			readHistoryUserNotificationForAggregationContext.setExpectedAggregatedNotification(context.getReturnedAggregatedNotification());
			// The authorization token is used when present; otherwise the auth token is copied, so
			// only one credential is set.
			if(context.getAuthorizationToken() != null)
				readHistoryUserNotificationForAggregationContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readHistoryUserNotificationForAggregationContext.setAuthToken(context.getAuthToken());
			
			// Wait for the product to delete the aggregated notification
			if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev"))
				Thread.sleep(1000); 
			
			readHistoryUserNotificationForAggregationExecutionDriver.execute(readHistoryUserNotificationForAggregationContext);
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(),
							ReadHistoryUserNotificationForAggregationExecutionDriver.class.getSimpleName()),
					e);
		}

	}

}
