/*
 * Confirms that a batch message deletion took effect by reading the same message back and
 * expecting a 404. canValidate limits the check to responses of 204. validate then builds a read
 * context through the injected factory from the deleted message, copies one credential across and
 * runs the read driver. Any exception on that path is rethrown as a ValidationException that names
 * this validator and the read driver.
 */
package com.melvivik.qa.notifications.ziggyfw.batchMessage.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.DeleteBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class DeleteBatchMessageValidator<T extends DeleteBatchMessageContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadBatchMessageDriver readBatchMessageDriver;

	@Inject
	public DeleteBatchMessageValidator(NotificationsContextFactory notificationsContextFactory, ReadBatchMessageDriver readBatchMessageDriver)
	{
		this.notificationsContextFactory = notificationsContextFactory;
		this.readBatchMessageDriver = readBatchMessageDriver;
	}

	@Override
	public boolean canValidate(T context)
	{
		// Returns false for any other code, such as 200 or 404, so only a 204 delete gets the
		// read-back check.
		return context.getReturnedHttpResponseCode() == 204;
	}

	@Override
	public void validate(T context) throws ValidationException 
	{
		try 
		{
			//	Setup the Read Context and Execute to Verify Deletion...
			ReadBatchMessageContext readBatchMessageContext = notificationsContextFactory.getReadBatchMessageContext(context.getBatchMessage());
			// The authorization token wins when both are present; the auth token is copied only
			// when the authorization token is null.
			if (context.getAuthorizationToken() != null) {
				readBatchMessageContext.setAuthorizationToken(context.getAuthorizationToken());
			}
			else {
				readBatchMessageContext.setAuthToken(context.getAuthToken());
			}
			readBatchMessageContext.setExpectedHttpResponseCode(404);
			// Hosts whose name contains "qa" or "dev" get a one-second pause before the read, and
			// any other host is read at once. A null host throws inside the try and so surfaces as
			// a ValidationException.
			if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
				Thread.sleep(1000);
				}
				this.readBatchMessageDriver.execute(readBatchMessageContext);
			} 
			catch (Exception e) {
				// Wraps everything from the try, including an InterruptedException from the sleep,
				// and keeps the cause.
				throw new ValidationException(String.format("%s performs a %s, which failed.",
														getClass().getSimpleName(), 
														ReadBatchMessageDriver.class.getSimpleName()), 
				e);
			}
	}

}
