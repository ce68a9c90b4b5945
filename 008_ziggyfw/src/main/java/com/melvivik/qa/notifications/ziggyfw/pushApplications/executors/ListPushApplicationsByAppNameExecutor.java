/*
 * Fetches push applications by app name. It builds the request path when none is preset, delegates
 * the call to the injected NotificationsListExecutor, and on a 200 response copies the embedded
 * pushApplications items and the self link into the context. The shared list executor decides
 * canExecute. Validation runs its validators first, then one
 * ListPushApplicationsByAppNameValidator created in the constructor.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ListPushApplicationsByAppNameContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.ListPushApplicationsByAppNameValidator;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ListPushApplicationsByAppNameExecutor<T extends ListPushApplicationsByAppNameContext> implements Executor<T> {
	
	private NotificationsListExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;
	
	@Inject
	public ListPushApplicationsByAppNameExecutor(NotificationsListExecutor<T> notificationsExecutor,
			ObjectMapper mapper) {
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<>();
		this.validators.add(new ListPushApplicationsByAppNameValidator());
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
		return this.notificationsExecutor.canExecute(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(T context)
			throws Exception {
		// Check if requestPath has already been set
		// If not then generate normal path
		String appName = "";
		// A blank path (null, empty or whitespace) triggers the default, and a preset path is used
		// unchanged. The name comes from the first expected application, or from pushAppName when
		// none are expected; for example "My App" becomes "/pushapplications/appnames/My+App".
		if(StringUtils.isBlank(context.getRequestPath())) {
			if(context.getExpectedPushApplications().size() < 1) {
				appName = context.getPushAppName();
			} else {
				appName = context.getExpectedPushApplications().get(0).getAppName();
			}
			context.setRequestPath(String.format("/pushapplications/appnames/%s", URLEncoder.encode(appName, "UTF-8")));
		}
		notificationsExecutor.execute(context);
		// Only a 200 response is parsed. The body must be a JSON object carrying _links.self.href,
		// which is read through two casts to JSONObject.
		if(context.getReturnedHttpResponseCode() == 200) {
			NotificationsListExecutor.addEmbeddedItems(context, mapper, "pushApplications", PushApplication.class);
			JSONObject returnedLink = (JSONObject) ((JSONObject)context.getReturnedResponseBodyAsJSON()).get("_links");
			returnedLink = (JSONObject) returnedLink.get("self");
			context.setReturnedSelfLink((String)returnedLink.get("href"));
		}
	}

}
