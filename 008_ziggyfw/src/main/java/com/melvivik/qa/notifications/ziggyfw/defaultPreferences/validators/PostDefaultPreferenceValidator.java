/*
 * Checks a 201 create response in three steps. The returned preference must pass its own state
 * checks and match the one sent. Its self link must point at the request path plus the new id, and
 * a follow-up read must find it. The link check and the read each wrap their failures in a
 * ValidationException, while failures from the first step pass through unwrapped.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.PostDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.ReadDefaultPreferenceDriver;

public class PostDefaultPreferenceValidator<T extends PostDefaultPreferenceContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadDefaultPreferenceDriver readDefaultPreferenceDriver;

	@Inject
	public PostDefaultPreferenceValidator(final NotificationsContextFactory notificationsContextFactory, final ReadDefaultPreferenceDriver readDefaultPreferenceDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readDefaultPreferenceDriver = readDefaultPreferenceDriver;
	}

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 201;
	}

	@Override
	public void validate(final T context) throws ValidationException {
		// Compare the New and Returned DefaultPreferences
		final DefaultPreference newDefaultPreference = context.getNewDefaultPreference();
		final DefaultPreference returnedDefaultPreference = context.getReturnedDefaultPreference();

		// Validate the Returned DefaultPreference
		returnedDefaultPreference.validateState();

		newDefaultPreference.validateEquals(returnedDefaultPreference, false);

		// The expected self link is the create path plus the assigned id, e.g. a request path of
		// /defaultpreferences and an id of 42 give /defaultpreferences/42.
		final String expectedLink = context.getRequestPath() + "/" + returnedDefaultPreference.getId();
		try {
			// A response without links or without a self entry throws inside this try and is
			// reported as a failed links check.
			LinksValidation.validateLinks(returnedDefaultPreference.get_links().getSelf().getHref(), expectedLink);
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()),
					e);
		}

		// Perform a read and ensure the entry was added into Notifications Solution
		try {
			// The returned preference drives both the read request and its expected value, so the
			// read must give back what the create returned.
			final ReadDefaultPreferenceContext readDefaultPreferenceContext = notificationsContextFactory.getReadDefaultPreferenceContext(context.getReturnedDefaultPreference());

			// Carries over the token the create used, preferring the authorization token and
			// falling back to the auth token only when it is null.
			if (context.getAuthorizationToken() != null)
				readDefaultPreferenceContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readDefaultPreferenceContext.setAuthToken(context.getAuthToken());

			readDefaultPreferenceContext.setExpectedDefaultPreference(context.getReturnedDefaultPreference());
			readDefaultPreferenceDriver.execute(readDefaultPreferenceContext);
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadBatchMessageDriver.class.getSimpleName()),
					e);
		}

	}
}
