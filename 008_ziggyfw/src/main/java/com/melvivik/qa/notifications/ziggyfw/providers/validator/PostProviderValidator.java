/*
 * Validates a provider creation that returned 201. The returned provider must first pass its own
 * state check and match the provider that was sent. Then the validator reads the provider back
 * with the same credentials and expects the read to match the returned provider. Failures from the
 * first two checks propagate as thrown, while any failure in the read-back is wrapped in a
 * ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.validator;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.providers.context.PostProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.providers.executionDriver.ReadEmailProviderDriver;

/**
 * Perform Validation of Provider Creation POST REST-API Operation.
 */
public class PostProviderValidator<T extends PostProviderContext> implements Validator<T> {

	private final NotificationsContextFactory notificationsContextFactory;
	private final ReadEmailProviderDriver readEmailProviderDriver;

	@Inject
	public PostProviderValidator(NotificationsContextFactory notificationsContextFactory, ReadEmailProviderDriver readEmailProviderDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.readEmailProviderDriver = readEmailProviderDriver;
	}

	@Override
	public boolean canValidate(final T context) {
		return context.getReturnedHttpResponseCode() == 201;
	}

	@Override
	public void validate(final T context) throws ValidationException {

		final Provider newProvider = context.getNewProvider();
		final Provider returnedProvider = context.getReturnedProvider();

		returnedProvider.validateState();

		// Runs after the state check, so a returned provider with invalid state is reported before
		// any field mismatch.
		newProvider.validateEquals(returnedProvider, false);

		try {

			// The read context is built from the returned provider, not the sent one, so the read
			// targets what the server reported creating.
			final ReadProviderContext readProviderContext = notificationsContextFactory.getReadProviderContext(context.getReturnedProvider());

			// Same credential choice as the create request: the authorization token if present,
			// otherwise the other auth token.
			if(context.getAuthorizationToken() != null) {
				readProviderContext.setAuthorizationToken(context.getAuthorizationToken());
			} else {
				readProviderContext.setAuthToken(context.getAuthToken());
			}

			readProviderContext.setExpectedProvider(context.getReturnedProvider());
			readEmailProviderDriver.execute(readProviderContext);

		} catch (final Exception e) {
			throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), ReadBatchMessageDriver.class.getSimpleName()), e);
		}
	}
}
