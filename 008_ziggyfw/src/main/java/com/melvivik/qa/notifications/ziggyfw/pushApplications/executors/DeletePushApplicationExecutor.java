/*
 * Deletes a push application by deriving the request path from its appId and then delegating the
 * request to the injected NotificationsExecutor. That shared executor alone decides canExecute.
 * Validation runs the shared executor's validators first, followed by the delete validators
 * injected here.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.DeletePushApplicationContext;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DeletePushApplicationExecutor<T extends DeletePushApplicationContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;

	/**
	 * The unchecked cast relabels each base-context validator as Validator<T> so it fits the
	 * combined list.
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public DeletePushApplicationExecutor(NotificationsExecutor<T> notificationsExecutor,
			List<Validator<DeletePushApplicationContext>> validators) {
		this.notificationsExecutor = notificationsExecutor;
		this.validators = new ArrayList<>();
		for(Validator<DeletePushApplicationContext> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}

	@Override
	public boolean canExecute(T context) {
		return this.notificationsExecutor.canExecute(context);
	}

	/**
	 * The appId is URL-encoded as UTF-8, so "a b" gives "/pushapplications/a+b"; any path set
	 * earlier is overwritten.
	 */
	@Override
	public void execute(T context) throws Exception {
		// Create and set RequestPath string from the push application's appId
		context.setRequestPath(String.format("/pushapplications/%s",
				URLEncoder.encode(context.getPushApplication().getAppId(), "UTF-8")));
		notificationsExecutor.execute(context);
	}
	
	public List<Validator<T>> getValidators(){
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(notificationsExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}

}
