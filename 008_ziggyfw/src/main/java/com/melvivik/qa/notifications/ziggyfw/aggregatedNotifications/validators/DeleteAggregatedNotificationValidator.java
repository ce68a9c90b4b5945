/*
 * Checks a delete of an aggregated notification by reading it back. After the delete call returns
 * 204, a read context is built from the notification held in the delete context. It gets the
 * caller's credentials and an expected status of 404, and is run through the read execution
 * driver. Any failure in that read-back, an interrupted pause included, comes out as one
 * ValidationException that names this class and the driver.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadAggregatedNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class DeleteAggregatedNotificationValidator<T extends DeleteAggregatedNotificationContext>
		implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadAggregatedNotificationExecutionDriver readAggregatedNotificationExecutionDriver;

	/**
	 * Validator that reads the deleted aggregated notification back
	 * 
	 * @param notificationsContextFactory
	 * @param readAggregatedNotificationExecutionDriver
	 */
	@Inject
	public DeleteAggregatedNotificationValidator(NotificationsContextFactory notificationsContextFactory,
			ReadAggregatedNotificationExecutionDriver readAggregatedNotificationExecutionDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readAggregatedNotificationExecutionDriver = readAggregatedNotificationExecutionDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// Only a 204 reply leads to validate; for any other status the read-back is skipped.
		return context.getReturnedHttpResponseCode() == 204;
	}

	@Override
	public void validate(T context) throws ValidationException {
		try {
			// building parameters to call read aggregated notification
			ReadAggregatedNotificationContext readAggregatedNotificationContext = notificationsContextFactory
					.getReadAggregatedNotificationContext(
							context.getAggregatedNotification());

			// The authorization token wins when it is set; the auth token is copied only when it
			// is null, so exactly one of the two credentials reaches the read context.
			if (context.getAuthorizationToken() != null)
				readAggregatedNotificationContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readAggregatedNotificationContext.setAuthToken(context.getAuthToken());

			// The notification was just deleted, so the read is expected to come back as not
			// found.
			readAggregatedNotificationContext.setExpectedHttpResponseCode(404);
			
			// Wait for the product to delete the aggregated notification
			if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev"))
				Thread.sleep(1000); 
			
			// attempting to read deleted aggregated notification
			readAggregatedNotificationExecutionDriver.execute(readAggregatedNotificationContext);

		} catch (Exception e) {
			// The read, the factory call and the pause all sit inside the try, so any exception
			// they throw, InterruptedException included, is wrapped here with the original kept as
			// the cause.
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(),
					ReadAggregatedNotificationExecutionDriver.class.getSimpleName()), e);
		}
	}

}
