/*
 * Checks a 202 response to creating a batch message in three stages, and each must pass before the
 * next runs. First the returned message must pass its own state check and match the message that
 * was sent. Then its self link must equal the request path plus the new id. Last, a read-back
 * through the read driver must return the returned message. State and match failures propagate as
 * thrown, while link and read-back failures are rewrapped as ValidationException with the cause
 * attached.
 */
package com.melvivik.qa.notifications.ziggyfw.batchMessage.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.PostBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;

public class PostBatchMessageValidator<T extends PostBatchMessageContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadBatchMessageDriver readBatchMessageDriver;

	@Inject
	public PostBatchMessageValidator(NotificationsContextFactory notificationsContextFactory, ReadBatchMessageDriver readBatchMessageDriver)
	{
		this.notificationsContextFactory = notificationsContextFactory;
		this.readBatchMessageDriver = readBatchMessageDriver;
	}

	@Override
	public boolean canValidate(T context)
	{
		// Only 202 responses are checked; any other code returns false.
		return context.getReturnedHttpResponseCode() == 202;
	}

	@Override
	public void validate(T context) throws ValidationException
	{
		BatchMessage newBatchMessage = context.getNewBatchMessage();
		BatchMessage returnedBatchMessage = context.getReturnedBatchMessage();

		//	Validate the State of the Returned Objects..
		returnedBatchMessage.validateState();

		//	Ensure that they Match...
		newBatchMessage.validateEquals(returnedBatchMessage, false);

		//	Perform the Links Validation...
		String expectedLink = context.getRequestPath() + "/" + returnedBatchMessage.getId();
		// The expected link is the request path, a slash and the returned id: a path of
		// /batchmessages and an id of 42 give /batchmessages/42. A null anywhere in the _links,
		// self, href chain throws here and is wrapped below.
		try 
		{
			LinksValidation.validateLinks(returnedBatchMessage.get_links().getSelf().getHref(), expectedLink);
		} 
		catch (Exception e) 
		{
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.",
														getClass().getSimpleName()), 
				e);
		}

		//	Validate the Batch Message exists on the Server...
		try 
		{
			//	Setup the Read Context and Execute to Verify Creation...
			ReadBatchMessageContext readBatchMessageContext = notificationsContextFactory.getReadBatchMessageContext(context.getReturnedBatchMessage());
			// As in the delete check, the authorization token is preferred, and the auth token is
			// copied only when it is null.
			if (context.getAuthorizationToken() != null) {
				readBatchMessageContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readBatchMessageContext.setAuthToken(context.getAuthToken());
			}
			// The returned message is used both to address the read and as the message the read
			// must return.
			readBatchMessageContext.setExpectedBatchMessage(context.getReturnedBatchMessage());
			this.readBatchMessageDriver.execute(readBatchMessageContext);
		} 
		catch (Exception e)
		{
			throw new ValidationException(String.format("%s performs a %s, which failed.",
														getClass().getSimpleName(), 
														ReadBatchMessageDriver.class.getSimpleName()), 
													e);
		}

	}

}
