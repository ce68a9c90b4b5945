/*
 * Validates a blocked-recipient update call that answered 200 OK, in three steps. The returned
 * record must pass its own state check and match the expected record held on the context. Its self
 * link must equal the request path unchanged. A follow-up read through the injected read driver
 * must return the same record again. State and equality failures propagate directly from the
 * record methods, whereas link and read-back failures are wrapped in a ValidationException with
 * the cause.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.UpdateBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.ReadBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;

/**
 * Validates the state of a {@link UpdateBlockedRecipientContext} object after it is executed.
 * 
 * Note: Only call validate() if canValidate() returns true.
 *
 * @param <T> 		a subtype of the validator specific context object
 * 
 * @see {@link Validator}
 */
public class UpdateBlockedRecipientValidator<T extends UpdateBlockedRecipientContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadBlockedRecipientDriver readBlockedRecipientDriver;
	
	@Inject
	public UpdateBlockedRecipientValidator(NotificationsContextFactory notificationsContextFactory, ReadBlockedRecipientDriver readBlockedRecipientDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readBlockedRecipientDriver = readBlockedRecipientDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// validate dereferences the returned and expected records, so it is meant to run only
		// after this returns true.
		return (context.getReturnedHttpResponseCode() == 200);
	}
	
	@Override
	public void validate(T context) throws ValidationException {

		// Compare Returned vs Expected
		BlockedRecipient expectedBlockedRecipient = context.getExpectedBlockedRecipient();
		BlockedRecipient returnedBlockedRecipient = context.getReturnedBlockedRecipient();
		returnedBlockedRecipient.validateState();
		// The state check comes first so a malformed response is caught before it is compared
		// field by field.
		expectedBlockedRecipient.validateEquals(returnedBlockedRecipient, false);
		
		// Links Validation
		try {
			// The update request path is compared to the self link as it is, without appending an
			// id.
			LinksValidation.validateLinks(returnedBlockedRecipient.get_links().getSelf().getHref(), context.getRequestPath());
		}
		catch (Exception e) {
			// A missing links section or self entry also throws inside the try above and ends up
			// here.
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", getClass().getSimpleName()), e);
		}
		
		// Check Returned vs Read
		try {		
			ReadBlockedRecipientContext readBlockedRecipientContext = notificationsContextFactory.getReadBlockedRecipientContext(context.getReturnedBlockedRecipient());
			// Only one credential is copied: the authorization token when it is non-null,
			// otherwise the auth token.
			if (context.getAuthorizationToken() != null){
				readBlockedRecipientContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readBlockedRecipientContext.setAuthToken(context.getAuthToken());
			}
			// The read is expected to match the update response, confirming the change is what a
			// later read returns.
			readBlockedRecipientContext.setExpectedBlockedRecipient(context.getReturnedBlockedRecipient());
			readBlockedRecipientDriver.execute(readBlockedRecipientContext);		
			return;			
		}
		catch (Exception e) {
			// Any exception from the factory or the driver is wrapped with the original kept as
			// the cause.
			throw new ValidationException(String.format("%s performs a %s, which failed.", getClass().getSimpleName(), ReadNotificationEventExecutionDriver.class.getSimpleName()), e);	
		}
	}
}
