/*
 * Checks a completed delete by reading the same event again and expecting a 404, using the
 * injected context factory and read driver. It applies only when the delete returned 204, and any
 * failure during the read-back is rethrown as a ValidationException that names this class and the
 * read driver.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.DeleteNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.ReadNotificationUserEventExecutionDriver;

public class DeleteNotificationUserEventValidator<T extends DeleteNotificationUserEventContext> implements Validator<T> {
	
	private final NotificationsContextFactory notificationsContextFactory;	
	private final ReadNotificationUserEventExecutionDriver readNotificationUserEventExecutionDriver;
	
	@Inject
	public DeleteNotificationUserEventValidator(NotificationsContextFactory notificationsContextFactory,
			ReadNotificationUserEventExecutionDriver readNotificationUserEventExecutionDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readNotificationUserEventExecutionDriver = readNotificationUserEventExecutionDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// Any other delete response, such as an expected error code, skips this read-back
		// entirely.
		return context.getReturnedHttpResponseCode() == 204;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// attempt to get the deleted Notification event and expect to receive a 404 status
		try {
			// The read context is built from the event that was deleted, so it targets the same
			// resource.
			ReadNotificationUserEventContext readNotificationUserEventContext = this.notificationsContextFactory.getReadNotificationUserEventContext(context.getUserEvent());
			
			// The authorization token takes precedence; the older auth token is copied only when
			// no authorization token was set, so the read authenticates the same way the delete
			// did.
			if (context.getAuthorizationToken() != null) {
				readNotificationUserEventContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readNotificationUserEventContext.setAuthToken(context.getAuthToken());
			}
				
			readNotificationUserEventContext.setExpectedHttpResponseCode(404);
			// Pauses one second before the read-back when the request host contains "qa" or "dev";
			// other hosts are read back at once.
			if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
			    Thread.sleep(1000);
            }

			readNotificationUserEventExecutionDriver.execute(readNotificationUserEventContext);
			
		} catch(Exception e) {
			// Wraps every exception from the block, including an interrupted sleep, so callers see
			// only ValidationException.
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationUserEventExecutionDriver.class.getSimpleName()), e);
		}
			
	}

}
