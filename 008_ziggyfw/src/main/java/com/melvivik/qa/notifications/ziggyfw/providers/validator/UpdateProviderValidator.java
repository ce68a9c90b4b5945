/*
 * Validates a provider update that returned 202. It checks the returned provider's state and
 * compares it with the provider that was sent. It then confirms the self link, and finally reads
 * the provider back with the update's credentials, expecting a match with the returned provider.
 * The link check and the read-back each wrap their failures in a ValidationException with its own
 * message.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.validator;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.UpdateProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.ReadEmailProviderDriver;

public class UpdateProviderValidator<T extends UpdateProviderContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadEmailProviderDriver readEmailProviderDriver;

	@Inject
	public UpdateProviderValidator(NotificationsContextFactory notificationsContextFactory, ReadEmailProviderDriver readEmailProviderDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readEmailProviderDriver = readEmailProviderDriver;
	}

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 202;
	}

	@Override
	public void validate(final T context) throws ValidationException {

		final Provider newProvider = context.getNewProvider();
		final Provider returnedProvider = context.getReturnedProvider();

		returnedProvider.validateState();

		newProvider.validateEquals(returnedProvider, false);

		// The self link must equal the request path plus the returned id; for example, a request
		// path of /providers and an id of 42 give /providers/42.
		final String expectedLink = context.getRequestPath() + "/" + returnedProvider.getId();

		try {
			// A missing links object or self entry raises an exception inside this try, so it is
			// also reported as a failed link check.
			LinksValidation.validateLinks(returnedProvider.get_links().getSelf().getHref(), expectedLink);
		} catch (Exception e) {
			throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
		}

		try {

			final ReadProviderContext readProviderContext = notificationsContextFactory.getReadProviderContext(context.getReturnedProvider());

			if(context.getAuthorizationToken() != null) {
				readProviderContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readProviderContext.setAuthToken(context.getAuthToken());
			}

			// The read-back compares against the returned provider, so the stored state must match
			// what the update response reported.
			readProviderContext.setExpectedProvider(context.getReturnedProvider());
			readEmailProviderDriver.execute(readProviderContext);

		} catch (final Exception e) {
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadBatchMessageDriver.class.getSimpleName()), e);
		}
	}
}
