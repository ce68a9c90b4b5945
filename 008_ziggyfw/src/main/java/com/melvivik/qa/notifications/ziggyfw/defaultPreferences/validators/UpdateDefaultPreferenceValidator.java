/*
 * Checks a 200 update response. The returned preference must pass its own state checks, match the
 * expected preference set by the caller, and carry a self link that is compared with the update's
 * request path. A follow-up read then fetches the preference and expects the body returned by the
 * update. Failures of the links check and of the read are wrapped in a ValidationException, while
 * the first two checks throw unwrapped.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.UpdateDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.ReadDefaultPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;

public class UpdateDefaultPreferenceValidator<T extends UpdateDefaultPreferenceContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadDefaultPreferenceDriver readDefaultPreferenceDriver;

	@Inject
	public UpdateDefaultPreferenceValidator(final NotificationsContextFactory notificationsContextFactory, final ReadDefaultPreferenceDriver readDefaultPreferenceDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readDefaultPreferenceDriver = readDefaultPreferenceDriver;
	}

	@Override
	public boolean canValidate(final T context) {
		// Only a 200 update response is checked by this validator.
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(final T context) throws ValidationException {

		// Compare the Expected and Returned DefaultPreference attributes
		final DefaultPreference expectedDefaultPreference = context.getExpectedDefaultPreference();
		final DefaultPreference returnedDefaultPreference = context.getReturnedDefaultPreference();

		// Validate the Returned DefaultPreference
		returnedDefaultPreference.validateState();

		// Validate the Expected and returned Entries are the same
		expectedDefaultPreference.validateEquals(returnedDefaultPreference, false);

		try {
			// As in the read check, the self link is compared with the path this request itself
			// used, not with a path rebuilt from the id.
			LinksValidation.validateLinks(returnedDefaultPreference.get_links().getSelf().getHref(), context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()),
					e);
		}

		// Perform a read and ensure the entry was updated into Notifications Solution
		try {
			// Reads back using the returned preference as both key and expected value, confirming
			// that the stored state matches what the update responded with.
			final ReadDefaultPreferenceContext readDefaultPreferenceContext = notificationsContextFactory.getReadDefaultPreferenceContext(context.getReturnedDefaultPreference());

			// Same token handover as in the other validators: the authorization token if it is
			// set, otherwise the auth token.
			if (context.getAuthorizationToken() != null)
				readDefaultPreferenceContext.setAuthorizationToken(context.getAuthorizationToken());
			else
				readDefaultPreferenceContext.setAuthToken(context.getAuthToken());

			readDefaultPreferenceContext.setExpectedDefaultPreference(context.getReturnedDefaultPreference());
			readDefaultPreferenceDriver.execute(readDefaultPreferenceContext);
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadNotificationEventExecutionDriver.class.getSimpleName()),
					e);
		}
	}

}
