/*
 * Confirms a provider deletion by reading the provider back and requiring a 404. Only responses
 * with code 204 are validated. The read-back reuses the delete request's credentials and pauses on
 * some hosts first. Any failure, from the pause or from the read, is rethrown as a
 * ValidationException with the original cause attached.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.validator;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.providers.context.DeleteProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.ReadEmailProviderDriver;

public class DeleteProviderValidator<T extends DeleteProviderContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadEmailProviderDriver readEmailProviderDriver;

	@Inject
	public DeleteProviderValidator(NotificationsContextFactory notificationsContextFactory, ReadEmailProviderDriver readEmailProviderDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readEmailProviderDriver = readEmailProviderDriver;
	}

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 204;
	}

	@Override
	public void validate(final T context) throws ValidationException {

		try {

			final ReadProviderContext readProviderContext = notificationsContextFactory.getReadProviderContext(context.getProvider());
			// The authorization token wins when set; the other auth token is copied only when it
			// is null, so the read-back authenticates the same way as the delete did.
			if(context.getAuthorizationToken() != null) {
				readProviderContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readProviderContext.setAuthToken(context.getAuthToken());
			}
			// Marking 404 as the expected code turns the read into a check that the provider no
			// longer exists.
			readProviderContext.setExpectedHttpResponseCode(404);

			// Give non-production environments time to apply the deletion before reading back
			if(context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")) {
				// The test is a plain substring match on the request host, so any host containing
				// either string waits one second per validation.
				Thread.sleep(1000);
			}

			readEmailProviderDriver.execute(readProviderContext);

		} catch (final Exception e) {
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadProviderValidator.class.getSimpleName()), e);
		}
	}
}
