package com.melvivik.qa.notifications.ziggyfw.userevents.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.PostNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * Executor that executes a POST call on the User Events Service.
 *
 * @param <T> is PostNotificationUserEventContext
 */
public class PostNotificationUserEventExecutor<T extends PostNotificationUserEventContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * A default constructor that injects in a NotificationsExecutor and any number of Validators.
	 *
	 * @param notificationExecutor the executor used to issue HTTP call
	 * @param validators any number of validators used to validate this object
	 * @param mapper the object mapper used for user event serialization
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public PostNotificationUserEventExecutor(NotificationsExecutor<T> notificationExecutor, List<Validator<PostNotificationUserEventContext>> validators, ObjectMapper mapper) {
		notificationsExecutor = notificationExecutor;
		
		this.mapper = mapper;
		// Copying means later changes to the injected list are not seen here. The cast is
		// unchecked because generic types are erased at runtime.
		this.validators = new ArrayList<Validator<T>>();
		for (Validator<PostNotificationUserEventContext> validator : validators) {
			this.validators.add((Validator<T>)validator);
		}
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * The default behavior is to delegate to the NotificationsExecutor.
	 */
	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	/**
	 * {@inheritDoc}
	 *
	 * If no request path or request body has been provided, the default behavior is to use "/userevents" as the
	 * request path and the serialized new user event as the body. On a 201 response the returned user event,
	 * the Location header and the id at the end of that location are stored in the context.
	 */
	@Override
	public void execute(T context) throws Exception {
		
		if (StringUtils.isBlank(context.getRequestPath())) {
			
			context.setRequestPath("/userevents");
		}
		
		// The new user event is serialized only when no body was supplied, so a body set by the
		// caller is sent unchanged.
		if (StringUtils.isBlank(context.getRequestBody())) {
			
			context.setRequestBody(mapper.writeValueAsString(context.getNewUserEvent()));
		}
		
		notificationsExecutor.execute(context);
		
		// Returned fields are set only on a 201; any other status leaves them as they were.
		if (context.getReturnedHttpResponseCode() == HttpStatus.SC_CREATED) {
			
			context.setReturnedUserEvent(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), UserEvent.class));
			
			// Header names are compared without regard to case, as HTTP requires. If several
			// Location headers arrive, the last one wins.
			for (Header header: context.getReturnedResponseHeaders()){
				if (header.getName().equalsIgnoreCase("Location")){
					context.setReturnedLocation(header.getValue());
				}
			}
			
			// If no Location header matched, this reads whatever location the context already
			// held, which may be null.
			String location = context.getReturnedLocation();
			
			if (location == null) {
				
				context.setReturnedLocationId(null);
			}
			else {
				
				// "/userevents/abc" gives "abc". A location with no slash is used whole, since
				// lastIndexOf returns -1 and -1 + 1 = 0. A trailing slash gives an empty id.
				context.setReturnedLocationId(location.substring(location.lastIndexOf("/")+1));
			}
		}
	}
	
	/**
	 * The default behavior is to include the validations specific to PostNotificationUserEventContext followed by
	 * all the validations of the NotificationExecutor parent.
	 * 
	 * Will not return null.
	 */
	public List<Validator<T>> getValidators() {
		
		// Unlike the other user event executors, the post-specific validators come before the
		// parent's.
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(validators);
		allValidators.addAll(notificationsExecutor.getValidators());
		
		return allValidators;
	}

}
