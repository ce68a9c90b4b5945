/*
 * Reuses the suppressed emails list executor for the email addresses path. Only the default path
 * and the injected validator list differ from the parent.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailAddressesContext;

import java.util.List;

/**
 * Lists the suppressed email addresses from "/suppressedemail/emailaddresses".
 */
public class ListSuppressedEmailAddressesReadExecutor<T extends ListSuppressedEmailAddressesContext> extends ListSuppressedEmailsExecutor<T> {

	@Inject
	public ListSuppressedEmailAddressesReadExecutor(NotificationsListExecutor<T> notificationsExecutor, ObjectMapper mapper,
			List<Validator<ListSuppressedEmailAddressesContext>> validators) {
		// This path is used only when the context has no request path of its own.
		super(notificationsExecutor, mapper, validators, "/suppressedemail/emailaddresses");
	}
}
