/*
 * Checks a successful update: the returned event must be valid, must match the modified event that
 * was sent, and must have a self link equal to the request path, and a fresh read of the event
 * must also give back the modified event. It applies only to 200 responses. The injected context
 * factory and read driver are used only for that read-back.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.UpdateNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.executiondrivers.ReadNotificationUserEventExecutionDriver;

public class UpdateNotificationUserEventValidator<T extends UpdateNotificationUserEventContext> implements Validator<T> {
	
	private final ReadNotificationUserEventExecutionDriver readNotificationUserEventExecutionDriver;
	
	private final NotificationsContextFactory notificationsContextFactory;
	
	@Inject
	public UpdateNotificationUserEventValidator(ReadNotificationUserEventExecutionDriver readNotificationUserEventExecutionDriver,
			NotificationsContextFactory notificationsContextFactory) {
		this.readNotificationUserEventExecutionDriver = readNotificationUserEventExecutionDriver;
		this.notificationsContextFactory = notificationsContextFactory;
	}

	@Override
	public boolean canValidate(T context) {
		// Only 200 responses are checked; other codes skip every step below.
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(T context) throws ValidationException {
		// validate the returned state, then validate the returned against the expected
		UserEvent returnedUserEvent = context.getReturnedUserEvent();
		UserEvent modifiedUserEvent = context.getModifiedUserEvent();
		
		returnedUserEvent.validateState();
		// The comparison is against the modified event, the state the update requested, not
		// against any earlier copy; like the post check, these two calls sit outside the try
		// blocks.
		modifiedUserEvent.validateEquals(returnedUserEvent, false);
		
		// validate the returned link item
		try {
			LinksValidation.validateLinks(returnedUserEvent.get_links().getSelf().getHref(),
		    									   context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
		}
		
		// attempt to get the updated Notification event
		try {
			// The read context is built from the returned event and, unlike the post check, keeps
			// the URL the factory derives, because no returned location is applied.
			ReadNotificationUserEventContext readNotificationUserEventContext = this.notificationsContextFactory.getReadNotificationUserEventContext(context.getReturnedUserEvent());
			
			// The authorization token is used if one was set; otherwise the older auth token is
			// copied.
			if (context.getAuthorizationToken() != null) {
				readNotificationUserEventContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readNotificationUserEventContext.setAuthToken(context.getAuthToken());
			}
				
			// The read-back must equal the modified event, which confirms that the update was
			// stored and not only echoed in the response.
			readNotificationUserEventContext.setExpectedUserEvent(context.getModifiedUserEvent());
			
			readNotificationUserEventExecutionDriver.execute(readNotificationUserEventContext);
			
		} catch(Exception e) {
			// Failures in building or executing the read are wrapped with this class's name and
			// the read driver's name.
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationUserEventExecutionDriver.class.getSimpleName()), e);
		}
		
		
		
		
	}

}
