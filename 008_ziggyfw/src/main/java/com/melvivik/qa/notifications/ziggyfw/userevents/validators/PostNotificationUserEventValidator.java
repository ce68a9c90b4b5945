/*
 * Checks a successful create in three steps: the returned event must be valid and match the event
 * that was sent, its self link must be the request path plus the new id, and a fresh read of the
 * returned location must give back the same event. It applies only to 201 responses. The injected
 * context factory and read driver are used only for that read-back.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.PostNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.ReadNotificationUserEventExecutionDriver;

public class PostNotificationUserEventValidator<T extends PostNotificationUserEventContext> implements Validator<T> {
	
	private final ReadNotificationUserEventExecutionDriver readNotificationUserEventExecutionDriver;
	
	private final NotificationsContextFactory notificationsContextFactory;
	
	@Inject
	public PostNotificationUserEventValidator(ReadNotificationUserEventExecutionDriver readNotificationUserEventExecutionDriver,
			NotificationsContextFactory notificationsContextFactory) {
		this.readNotificationUserEventExecutionDriver = readNotificationUserEventExecutionDriver;
		this.notificationsContextFactory = notificationsContextFactory;
	}

	@Override
	public boolean canValidate(T context) {
		// Only 201 responses are checked; other codes skip all three steps.
		return context.getReturnedHttpResponseCode() == 201;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// validate the returned state, then validate the returned against the expected
		UserEvent expectedUserEvent = context.getNewUserEvent();
		UserEvent returnedUserEvent = context.getReturnedUserEvent();

		// The state and equality checks run outside the try blocks, so anything they throw reaches
		// the caller unwrapped and the link and read-back steps are skipped.
		returnedUserEvent.validateState();
		expectedUserEvent.validateEquals(returnedUserEvent, false);
		
		// validate the returned link item
		String expectedLink = context.getRequestPath() + "/" + returnedUserEvent.getId();
		// For example, a request path of "/events" and a returned id of "42" give an expected link
		// of "/events/42". A missing links object or self entry also fails here and is reported as
		// a links failure.
		try {
			LinksValidation.validateLinks(returnedUserEvent.get_links().getSelf().getHref(),
		    									   expectedLink);
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
		}
		
		// attempt to get the created Notification event which has just been created
		try {
			ReadNotificationUserEventContext readNotificationUserEventContext = this.notificationsContextFactory.getReadNotificationUserEventContext(context.getReturnedUserEvent());
			
			// The authorization token is used if one was set; otherwise the older auth token is
			// copied, matching how the create request authenticated.
			if (context.getAuthorizationToken() != null) {
				readNotificationUserEventContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readNotificationUserEventContext.setAuthToken(context.getAuthToken());
			}
				
			// The returned event becomes the expected one, so the read-back must match what the
			// create returned rather than what was sent.
			readNotificationUserEventContext.setExpectedUserEvent(context.getReturnedUserEvent());
			// Reads from the returned location instead of the URL the factory derived, so the
			// read-back also proves that the location given in the response resolves.
			readNotificationUserEventContext.setUrl(context.getReturnedLocation());
			readNotificationUserEventExecutionDriver.execute(readNotificationUserEventContext);
			
		} catch(Exception e) {
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationUserEventExecutionDriver.class.getSimpleName()), e);
		}
		
	}
	
}
