/*
 * Confirms that a delete really removed the default preference. For a 204 response it builds a
 * read context for the same preference, copies over whichever token the delete used, expects 404
 * and runs the read driver. Any exception during that read is rethrown as a ValidationException
 * that carries the original cause.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.DeleteDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.ReadDefaultPreferenceDriver;

public class DeleteDefaultPreferenceValidator<T extends DeleteDefaultPreferenceContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadDefaultPreferenceDriver readDefaultPreferenceDriver;

	@Inject
	public DeleteDefaultPreferenceValidator(final NotificationsContextFactory notificationsContextFactory, final ReadDefaultPreferenceDriver readDefaultPreferenceDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readDefaultPreferenceDriver = readDefaultPreferenceDriver;
	}

	@Override
	public boolean canValidate(final T context) {
		// canValidate is true only for a 204 delete response; other statuses leave this validator
		// unused.
		return context.getReturnedHttpResponseCode() == 204;
	}

	@Override
	public void validate(final T context) throws ValidationException {
		try {

			// Perform a read and ensure the entry was deleted from Notifications Solution
			final ReadDefaultPreferenceContext readDefaultPreferenceContext = notificationsContextFactory.getReadDefaultPreferenceContext(context.getDefaultPreference());

			// The authorization token takes precedence; the other auth token is copied only when
			// it is null, so only one of the two setters is called.
			if (context.getAuthorizationToken() != null)
				readDefaultPreferenceContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readDefaultPreferenceContext.setAuthToken(context.getAuthToken());

			// A 404 is the expected outcome; finding the preference would mean the delete did not
			// take effect.
			readDefaultPreferenceContext.setExpectedHttpResponseCode(404);

			// Pauses one second before reading when the request host contains "qa" or "dev"; on
			// other hosts the read runs at once. A null host would throw here and be wrapped like
			// any other failure.
			if (context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev"))
				Thread.sleep(1000);
			
			readDefaultPreferenceDriver.execute(readDefaultPreferenceContext);
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadBatchMessageDriver.class.getSimpleName()),
					e);
		}
	}

}
