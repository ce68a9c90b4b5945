/*
 * Checks a 200 update of an aggregated notification in two stages. First, the returned
 * notification must pass its state check and have a self link that matches the request path. Then
 * a read context built from that returned notification is run through the read execution driver
 * with the caller's credentials. Each stage wraps its own failures in a ValidationException, so
 * the message shows whether the links check or the read-back failed.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.UpdateAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executiondrivers.ReadAggregatedNotificationExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

public class UpdateAggregatedNotificationValidator<T extends UpdateAggregatedNotificationContext>
		implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadAggregatedNotificationExecutionDriver readAggregatedNotificationExecutionDriver;

	/**
	 * Validator that reads the updated aggregated notification back
	 * 
	 * @param notificationsContextFactory
	 * @param readAggregatedNotificationExecutionDriver
	 */
	@Inject
	public UpdateAggregatedNotificationValidator(NotificationsContextFactory notificationsContextFactory,
			ReadAggregatedNotificationExecutionDriver readAggregatedNotificationExecutionDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readAggregatedNotificationExecutionDriver = readAggregatedNotificationExecutionDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// Only a 200 reply is validated, and UpdateAggregatedNotificationExecutor fills the
		// returned notification only for 200.
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {

		AggregatedNotification returnedAggregatedNotification = context.getReturnedAggregatedNotification();
		returnedAggregatedNotification.validateState();

		try {
			// A missing _links or self entry throws inside the try and is reported as a failed
			// links check.
			LinksValidation.validateLinks(returnedAggregatedNotification.get_links().getSelf().getHref(),
					context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
					this.getClass().getSimpleName()), e);
		}

		// read the updated aggregated notification back
		try {
			// building parameters to call readAggregatedNotificationExecutionDriver
			ReadAggregatedNotificationContext readAggregatedNotificationContext = notificationsContextFactory
					.getReadAggregatedNotificationContext(context.getReturnedAggregatedNotification());

			// The authorization token takes priority; the auth token is copied only when no
			// authorization token is set.
			if (context.getAuthorizationToken() != null)
				readAggregatedNotificationContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readAggregatedNotificationContext.setAuthToken(context.getAuthToken());

			// No expected status is set here, unlike the delete read-back, so the read runs with
			// whatever the factory put on the context.
			readAggregatedNotificationExecutionDriver.execute(readAggregatedNotificationContext);

		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(),
							ReadAggregatedNotificationExecutionDriver.class.getSimpleName()),
					e);
		}
	}

}
