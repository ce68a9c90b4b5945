/*
 * Validates a blocked-recipient create call that answered 201 Created, in three steps. First, the
 * returned record must pass its own state check and match the record that was sent. Second, its
 * self link must equal the request path plus its id. Third, a fresh read of it through the
 * injected read driver must return the same record. Failures in the first step propagate as thrown
 * by the record methods, while link and read-back failures are each wrapped in a
 * ValidationException carrying the cause.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.PostBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executiondrivers.ReadBlockedRecipientDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

/**
 * Validates the state of a {@link PostBlockedRecipientContext} object after it is executed.
 * 
 * Note: Only call validate() if canValidate() returns true.
 *
 * @param <T> 		a subtype of the validator specific context object
 * 
 * @see {@link Validator}
 */
public class PostBlockedRecipientValidator<T extends PostBlockedRecipientContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadBlockedRecipientDriver readBlockedRecipientDriver;
	
	@Inject
	public PostBlockedRecipientValidator(NotificationsContextFactory notificationsContextFactory, ReadBlockedRecipientDriver readBlockedRecipientDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readBlockedRecipientDriver = readBlockedRecipientDriver;
	}

	@Override
	public boolean canValidate(T context) {
		// validate dereferences the returned record straight away, so it is meant to run only
		// after this returns true.
		return (context.getReturnedHttpResponseCode() == 201);
	}
	
	@Override
	public void validate(T context) throws ValidationException {
		
		// Check Returned vs Expected
		BlockedRecipient newBlockedRecipient = context.getNewBlockedRecipient();
		BlockedRecipient returnedBlockedRecipient = context.getReturnedBlockedRecipient();
		// The returned record is checked on its own before the comparison, so a malformed response
		// is reported as such rather than only as a mismatch.
		returnedBlockedRecipient.validateState();
		newBlockedRecipient.validateEquals(returnedBlockedRecipient, false);
		
		// Links Validation
		String expectedLink = context.getRequestPath() + "/" + returnedBlockedRecipient.getId();
		try {
			// The expected self link is the create path plus the returned id; for example, request
			// path /blockedRecipients and id 42 give /blockedRecipients/42.
			LinksValidation.validateLinks(returnedBlockedRecipient.get_links().getSelf().getHref(), expectedLink);
		}
		catch (Exception e) {
			// A missing links section or self entry also throws inside the try above and is
			// reported through this same message.
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", getClass().getSimpleName()), e);
		}
		
		// Check Returned vs Read
		try {		
			// The read is built from the returned record, whose id is the one already used in the
			// link check.
			ReadBlockedRecipientContext readBlockedRecipientContext = notificationsContextFactory.getReadBlockedRecipientContext(context.getReturnedBlockedRecipient());
			// Only one credential is copied: the authorization token when it is non-null,
			// otherwise the auth token.
			if (context.getAuthorizationToken() != null){
				readBlockedRecipientContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readBlockedRecipientContext.setAuthToken(context.getAuthToken());
			}
			// The read must return exactly what the create call returned, tying the stored state
			// to the response.
			readBlockedRecipientContext.setExpectedBlockedRecipient(context.getReturnedBlockedRecipient());
			readBlockedRecipientDriver.execute(readBlockedRecipientContext);		
			return;			
		}
		catch (Exception e) {
			// Any exception from building or running the read is wrapped with the original kept as
			// the cause.
			throw new ValidationException(String.format("%s performs a %s, which failed.", getClass().getSimpleName(), ReadBatchMessageDriver.class.getSimpleName()), e);
		}	
	}
}
