/*
 * Checks that a blocked recipient is gone after a delete call answered 204 No Content. It builds a
 * read context for the same recipient through the context factory and runs the read driver with
 * 404 Not Found as the expected response code. Credentials from the delete context are carried
 * over so the read is made as the same caller. Any exception from building or running the read
 * surfaces as a ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators;

import java.net.HttpURLConnection;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.DeleteBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.ReadBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

public class DeleteBlockedRecipientValidator<T extends DeleteBlockedRecipientContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadBlockedRecipientDriver readBlockedRecipientDriver;
	
	@Inject
	public DeleteBlockedRecipientValidator(NotificationsContextFactory notificationsContextFactory, ReadBlockedRecipientDriver readBlockedRecipientDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readBlockedRecipientDriver = readBlockedRecipientDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// validate is meant to run only when this returns true, so any response other than 204
		// leaves the read-back check unrun.
		return context.getReturnedHttpResponseCode() == HttpURLConnection.HTTP_NO_CONTENT;
	}

	@Override
	public void validate(T context) throws ValidationException {
		
		try {		
			ReadBlockedRecipientContext readBlockedRecipientContext = notificationsContextFactory.getReadBlockedRecipientContext(context.getBlockedRecipient());
			// Only one credential is copied: the authorization token when it is non-null,
			// otherwise the auth token.
			if (context.getAuthorizationToken() != null){
				readBlockedRecipientContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readBlockedRecipientContext.setAuthToken(context.getAuthToken());
			}
			// The recipient should no longer exist, so 404 is set as the expected outcome of the
			// read instead of a returned record.
			readBlockedRecipientContext.setExpectedHttpResponseCode(HttpURLConnection.HTTP_NOT_FOUND);
			readBlockedRecipientDriver.execute(readBlockedRecipientContext);		
			return;			
		}
		catch (Exception e) {
			// Any exception from the factory or the driver is wrapped with the original kept as
			// the cause.
			throw new ValidationException(String.format("%s performs a %s, which failed.", getClass().getSimpleName(), ReadBatchMessageDriver.class.getSimpleName()), e);
		}
	}	
}
