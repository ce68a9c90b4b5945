/*
 * Creates a push application. It fills in the default "/pushapplications" path and a
 * Jackson-serialized body only when the context has none, then delegates the request to the
 * injected NotificationsExecutor. On 201 Created it parses the response back into the context's
 * returned PushApplication. Validation runs the injected post validators before the shared
 * executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.PostPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PostPushApplicationExecutor<T extends PostPushApplicationContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	/**
	 * The constructor replaces this default mapper with the injected one, so the mapper actually
	 * used comes from Guice.
	 */
	private ObjectMapper mapper = new ObjectMapper();
	
	@SuppressWarnings("unchecked")
	@Inject
	public PostPushApplicationExecutor(List<Validator<PostPushApplicationContext>> validators,
			NotificationsExecutor<T> notificationsExecutor,
			ObjectMapper mapper) {
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<>();
		for(Validator<PostPushApplicationContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}
	
	@Override
	public boolean canExecute(T context) {
		return this.notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		if(StringUtils.isBlank(context.getRequestPath())) {
			context.setRequestPath("/pushapplications");
		}
		// Checks whether there's a body set, if not calls jackson
		// to convert pushapplication datastructure to string
		if(StringUtils.isBlank(context.getRequestBody())) {
			context.setRequestBody(mapper.writeValueAsString(context.getNewPushApplication()));
		}
		
		notificationsExecutor.execute(context);
		// Any other status code leaves the returned application untouched, and the response body
		// is not parsed.
		if(context.getReturnedHttpResponseCode() == HttpURLConnection.HTTP_CREATED) {
			context.setReturnedPushApplication(
					mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), PushApplication.class));
		}
	}
	
	/**
	 * Unlike the other push application executors here, this one puts the post-specific validators
	 * first and the shared ones after them.
	 */
	public List<Validator<T>> getValidators(){
		List<Validator<T>> allValidators = new ArrayList<>();
		allValidators.addAll(validators);
		allValidators.addAll(notificationsExecutor.getValidators());
		return allValidators;
	}

}
