/*
 * Checks a 200 read response. The returned preference must pass its own state checks, match the
 * expected preference from the context, and carry a self link that is compared with the request
 * path that was read. Only the links check is wrapped in a ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;

public class ReadDefaultPreferenceValidator<T extends ReadDefaultPreferenceContext> implements Validator<T> {

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 200;
	}

	@Override
	public void validate(final T context) throws ValidationException {

		// Compare the Expected and Returned DefaultPreference attributes
		final DefaultPreference returnedDefaultPreference = context.getReturnedDefaultPreference();
		final DefaultPreference expectedDefaultPreference = context.getExpectedDefaultPreference();

		// Validate the Returned DefaultPreference
		returnedDefaultPreference.validateState();

		// Validate the Expected and returned Entries are the same
		expectedDefaultPreference.validateEquals(returnedDefaultPreference, false);

		try {
			// The self link is compared with the exact path of this read, so a read made by
			// product, app and event is checked against that compound path.
			LinksValidation.validateLinks(returnedDefaultPreference.get_links().getSelf().getHref(), context.getRequestPath());
		} catch (Exception e) {
			throw new ValidationException(
					String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()),
					e);
		}

	}

}
