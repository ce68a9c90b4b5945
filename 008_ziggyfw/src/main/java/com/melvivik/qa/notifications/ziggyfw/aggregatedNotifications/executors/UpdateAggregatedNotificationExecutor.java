package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.UpdateAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;

/**
 * This executor is a wrapper around a general Notifications executor to perform
 * an update on an aggregated notification. The input data for this method accept
 * aggregated notification parameters as well as the location(and its
 * constituent parts) to return after the update call.
 */
public class UpdateAggregatedNotificationExecutor<T extends UpdateAggregatedNotificationContext> implements Executor<T> {

	/**
	 * Reset at the start of each execute call, so its value only reflects the most recent call.
	 */
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper = new ObjectMapper();
	private String altId;

	@Inject
	public UpdateAggregatedNotificationExecutor(NotificationsExecutor<T> notificationsExecutor,
			List<Validator<UpdateAggregatedNotificationContext>> validators, ObjectMapper mapper) {
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;

		// Each validator is copied through a raw type so
		// Validator<UpdateAggregatedNotificationContext> instances can be held as Validator<T>.
		// This is unchecked and only holds because T extends that context type.
		this.validators = new ArrayList<Validator<T>>();
		for (@SuppressWarnings("rawtypes") Validator validator : validators) {
			this.validators.add(validator);
		}
	}

	/**
	 * Returns the wrapped executor's validators followed by this executor's
	 * validators.
	 */
	public List<Validator<T>> getValidators() {
		// A new list is built on each call, so a caller changing it does not touch either
		// executor's own validators.
		List<Validator<T>> allValidators = new ArrayList<>();

		allValidators.addAll(this.notificationsExecutor.getValidators());
		allValidators.addAll(this.validators);

		return allValidators;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute(T context) throws Exception {
		// alt id format recipientid,interval
		// get recipientid and interval from modifiedNotification
		altId = null;
		// The alt id joins recipient id and interval with a comma. For example, "r1" and "daily"
		// give "r1,daily", only "r1" gives "r1", and only "daily" gives "daily".
		if (context.getModifiedNotification().getRecipientId() != null)
			altId = context.getModifiedNotification().getRecipientId();

		if (context.getModifiedNotification().getInterval() != null) {
			if (altId != null)
				altId = altId.concat("," + context.getModifiedNotification().getInterval());
			else
				altId = context.getModifiedNotification().getInterval();
		}
		
		// if altId is null, throw exception
		if (altId == null) 
			throw new Exception("AltId cannot be null.");

		// set requestPath to /notificationsforaggregation/altid:{altId}
		context.setRequestPath("/notificationsforaggregation/altid:" + altId);

		// A body already on the context (null, empty or whitespace-only counts as absent) is sent
		// unchanged. Only otherwise is the modified notification serialized.
		if (StringUtils.isBlank(context.getRequestBody())) {
			// serialize notification to requestBody field
			context.setRequestBody(mapper.writeValueAsString(context.getModifiedNotification()));
		}

		// update call
		notificationsExecutor.execute(context);

		// Only a 200 response is parsed. Other codes leave the returned notification, location and
		// location id as they were.
		if (context.getReturnedHttpResponseCode() == 200) {
			context.setReturnedAggregatedNotification(
					mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), AggregatedNotification.class));

			// get returned location
			for (Header header : context.getReturnedResponseHeaders()) {
				// Header names are matched case-insensitively. If several Location headers arrive,
				// the last one wins. If none arrive, the previous returned location is kept.
				if (header.getName().equalsIgnoreCase("Location")) {
					context.setReturnedLocation(header.getValue());
				}
			}

			String location = context.getReturnedLocation();
			if (location == null) {
				context.setReturnedLocationId(null);
			} else {
				// The id is the text after the last slash: "/a/b/123" gives "123". A location with
				// no slash is used whole, and one ending in a slash gives "".
				context.setReturnedLocationId(location.substring(location.lastIndexOf("/") + 1));
			}
		}
	}

}
