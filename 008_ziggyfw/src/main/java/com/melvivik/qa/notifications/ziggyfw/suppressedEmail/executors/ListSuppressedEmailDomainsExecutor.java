/*
 * Reuses the suppressed emails list executor for the domains path. The request, the parsing of the
 * "suppressedemails" entries and the validation work exactly as in the parent.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailDomainsContext;

import java.util.List;

/**
 * Lists the suppressed email domains from "/suppressedemail/domains".
 */
public class ListSuppressedEmailDomainsExecutor<T extends ListSuppressedEmailDomainsContext> extends ListSuppressedEmailsExecutor<T> {

	@Inject
	public ListSuppressedEmailDomainsExecutor(NotificationsListExecutor<T> notificationsExecutor, ObjectMapper mapper,
			List<Validator<ListSuppressedEmailDomainsContext>> validators) {
		// The parent's loop casts the injected validators to the context type, and a caller-set
		// request path still takes precedence over this one.
		super(notificationsExecutor, mapper, validators, "/suppressedemail/domains");
	}
}
