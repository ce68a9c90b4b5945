/*
 * Reads one push application. When the context has no request path, it builds
 * "/pushapplications/appid/{appId}" from the expected application. It then delegates the call to
 * the injected NotificationsExecutor, and on 200 maps the JSON body into the context's returned
 * PushApplication. The shared executor decides canExecute. Validation runs its validators followed
 * by a ReadPushApplicationValidator created here.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.ReadPushApplicationValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class ReadPushApplicationExecutor<T extends ReadPushApplicationContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	@Inject
	public ReadPushApplicationExecutor(NotificationsExecutor<T> notificationExecutor,
			ObjectMapper mapper) {
		this.notificationsExecutor = notificationExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<>();
		this.validators.add(new ReadPushApplicationValidator());
	}

	@Override
	public List<Validator<T>> getValidators(){
		List<Validator<T>> allValidators = new ArrayList<>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
	
	@Override
	public boolean canExecute(T context) {
		return notificationsExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		// Check if requestPath has already been set
		// If not then generate normal path
		if(context.getRequestPath() == null) {
			context.setRequestPath(String.format("/pushapplications/appid/%s",
					context.getExpectedPushApplication().getAppId()));
		}
		notificationsExecutor.execute(context);
		if(context.getReturnedHttpResponseCode() == 200) {
			// The parsed body is cast to a json-simple JSONObject and re-serialized with
			// toJSONString so Jackson can bind it to PushApplication.
			JSONObject pushApplicationJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
			context.setReturnedPushApplication(
					mapper.readValue(pushApplicationJson.toJSONString(), PushApplication.class));
		}
	}

}
