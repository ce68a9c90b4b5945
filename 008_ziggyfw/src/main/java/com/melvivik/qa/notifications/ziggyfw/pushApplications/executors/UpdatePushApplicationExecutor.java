/*
 * Updates a push application. When they are not already set, both the path
 * "/pushapplications/{appId}" and a Jackson-serialized body are taken from the modified
 * application. The request is then delegated to the injected NotificationsExecutor, and on 200 the
 * response becomes the context's returned PushApplication. The shared executor decides canExecute.
 * Validation runs its validators before the injected update validators.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.UpdatePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdatePushApplicationExecutor<T extends UpdatePushApplicationContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	/**
	 * The unchecked cast relabels each base-context validator as Validator<T> so it fits the
	 * combined list.
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public UpdatePushApplicationExecutor(NotificationsExecutor<T> notificationExecutor,
			List<Validator<UpdatePushApplicationContext>> validators,
			ObjectMapper mapper) {
		this.notificationsExecutor = notificationExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<>();
		for(Validator<UpdatePushApplicationContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}

	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		// Check if requestPath has already been set
		// If not then generate normal path
		if(StringUtils.isBlank(context.getRequestPath())) {
			context.setRequestPath(String.format("/pushapplications/%s",
					context.getModifiedPushApplication().getAppId()));
		}
		
		// Checks whether there's a body set, if not calls jackson
		// to convert pushapplication datastructure to string
		if(StringUtils.isBlank(context.getRequestBody())) {
			context.setRequestBody(mapper.writeValueAsString(context.getModifiedPushApplication()));
		}
		notificationsExecutor.execute(context);
		// Any other status leaves both the returned application and the request path untouched. On
		// 200 the path is overwritten even if the caller preset it. Anything reading it afterwards
		// sees, for appId "abc", "/pushapplications/appid/abc" instead of "/pushapplications/abc".
		if(context.getReturnedHttpResponseCode() == HttpURLConnection.HTTP_OK) {
			context.setReturnedPushApplication(
					mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), PushApplication.class));
			
			// Ensure requestPath is now appid version
			context.setRequestPath(String.format("/pushapplications/appid/%s",
					context.getModifiedPushApplication().getAppId()));
		}
	}

	@Override
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}

}
