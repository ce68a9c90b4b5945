/*
 * Lists suppressed email items. execute uses the stored path when the context has none, passes the
 * request to the shared list executor, and on a 200 collects the embedded "suppressedemails"
 * entries as SuppressedEmailItem objects. The public constructor fixes the base path. Subclasses
 * pass their own path and validators through the protected constructor, so all three lists share
 * this request and parsing code.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lists all suppressed email items from "/suppressedemail" (or the path a subclass gives) and collects
 * every item in the response.
 */
public class ListSuppressedEmailsExecutor<T extends NotificationsListContext<SuppressedEmailItem>> implements Executor<T> {

	private NotificationsListExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	/**
	 * Default request path, fixed at construction and never changed afterwards.
	 */
	private String path;

	@Inject
	public ListSuppressedEmailsExecutor(NotificationsListExecutor<T> notificationsExecutor, ObjectMapper mapper,
			List<Validator<ListSuppressedEmailsContext>> validators) {
		this(notificationsExecutor, mapper, validators, "/suppressedemail");
	}

	/**
	 * For the lists of the same items under another path.
	 */
	protected ListSuppressedEmailsExecutor(NotificationsListExecutor<T> notificationsExecutor, ObjectMapper mapper,
			List<? extends Validator<?>> validators, String path) {

		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;
		this.path = path;

		this.validators = new ArrayList<Validator<T>>();
		for (Validator<?> validator : validators) {
			// The cast is unchecked, so each validator passed in must handle the context type T.
			this.validators.add((Validator<T>) validator);
		}
	}

	@Override
	public boolean canExecute(T context) {
		// Readiness is decided entirely by the wrapped list executor.
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if (StringUtils.isBlank(context.getRequestPath())) {
			// Only a null, empty or whitespace path is replaced.
			context.setRequestPath(path);
		}

		notificationsExecutor.execute(context);

		// The response nests the items under "_embedded.suppressedemails".
		if (context.getReturnedHttpResponseCode() == 200) {
			NotificationsListExecutor.addEmbeddedItems(context, mapper, "suppressedemails", SuppressedEmailItem.class);
		}
	}

	/**
	 * Specific validators run before the shared list-executor ones.
	 */
	public List<Validator<T>> getValidators() {
		// Makes a new list per call, so changing it leaves both executors' lists intact.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(validators);
		allValidators.addAll(notificationsExecutor.getValidators());
		return allValidators;
	}
}
