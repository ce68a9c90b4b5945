/*
 * Prepares a delete request for a suppressed email and hands the actual call to the shared
 * NotificationsExecutor, which also decides canExecute. The request path and, if needed, the JSON
 * body are filled in only when the context has no path yet. The validators it reports are the
 * shared executor's validators followed by those injected for this context.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.DeleteSuppressedEmailContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeleteSuppressedEmailExecutor<T extends DeleteSuppressedEmailContext> implements Executor<T> {

	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;

	@Inject
	public DeleteSuppressedEmailExecutor(NotificationsExecutor<T> notificationsExecutor,
			List<Validator<DeleteSuppressedEmailContext>> validators) {
		this.mapper = new ObjectMapper();
		this.notificationsExecutor = notificationsExecutor;

		// The injected validators are typed for the base context and are re-typed to T with an
		// unchecked cast so they can share one list.
		this.validators = new ArrayList<Validator<T>>();
		for (Validator<DeleteSuppressedEmailContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}

	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		// Build the request path. This URL is different depending if the user
		// wants to delete the SuppressedEmailItem by id or by type/value pair
		if (StringUtils.isBlank(context.getRequestPath())) {
			// A preset path skips all of this, including the body. For example, deleting by id 42
			// gives "/suppressedemail/42" with no body.
			if (context.isDeleteById()) {
				context.setRequestPath(String.format("/suppressedemail/%s", context.getSuppressedEmailItem().getId()));
			} else {
				// Deleting by type and value uses the bare collection path; the server finds the
				// entry from the serialized item in the body.
				context.setRequestPath("/suppressedemail");

				// Add the JSON body containing the SuppressedEmailItem being
				// deleted
				context.setRequestBody(mapper.writeValueAsString(context.getSuppressedEmailItem()));
			}

		}
		notificationsExecutor.execute(context);
	}

	public List<Validator<T>> getValidators() {
		// Builds a new list on each call, so callers can change it without affecting the executor.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);

		return allValidators;
	}
}
