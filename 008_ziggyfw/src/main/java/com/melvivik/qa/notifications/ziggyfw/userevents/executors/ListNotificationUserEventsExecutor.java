/*
 * Lists user events through the shared NotificationsListExecutor; the class is marked deprecated.
 * execute sets /userevents when no path is set, and adds a recipientId filter to the query when
 * the context has a recipient id. It then runs the request and, on a 200, parses the embedded
 * "userevents" array into UserEvent items. canExecute and the base validators come from the list
 * executor, with a ListNotificationUserEventsValidator appended.
 */
package com.melvivik.qa.notifications.ziggyfw.userevents.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ListNotificationUserEventsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.ListNotificationUserEventsValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lists user events, optionally filtered by recipient id, and collects the parsed items into the
 * context's returned items.
 */
@Deprecated
public class ListNotificationUserEventsExecutor<T extends ListNotificationUserEventsContext> implements Executor<T> {
	private final NotificationsListExecutor<T> notificationsListExecutor;
	private final List<Validator<T>> validators;
	private final ObjectMapper mapper;

	@Inject
	public ListNotificationUserEventsExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
		this.notificationsListExecutor = notificationsListExecutor;
		this.validators = new ArrayList<Validator<T>>();
		// The cast to Validator<T> is unchecked, so the compiler does not verify it.
		this.validators.add((Validator<T>) new ListNotificationUserEventsValidator());
		this.mapper = mapper;
	}

	@Override
	public boolean canExecute(T context) {
		return notificationsListExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if (StringUtils.isBlank(context.getRequestPath())) {
			context.setRequestPath("/userevents");
		}

		// Same "name::value" filter form as the user notification lists.
		if (context.getRecipientId() != null) {
			// Example: recipient id 42 adds filter=recipientId::42. The value is inserted as is,
			// with no URL encoding here. Only null is skipped, so an empty recipient id still adds
			// filter=recipientId::.
			context.getRequestQuery().add(String.format("filter=recipientId::%s", context.getRecipientId()));
		}

		notificationsListExecutor.execute(context);

		// Only a 200 answer is parsed. Any other code leaves the returned items as they were.
		if (context.getReturnedHttpResponseCode() == 200) {
			NotificationsListExecutor.addEmbeddedItems(context, mapper, "userevents", UserEvent.class);
		}
	}

	/**
	 * Base executor validators come first, then the ListNotificationUserEventsValidator.
	 */
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsListExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
}
