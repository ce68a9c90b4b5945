/*
 * Posts a new global message through a NotificationsExecutor. It defaults the path and the JSON
 * body, sends the request, and on a 202 parses the response into the context's returned message.
 * The body default is skipped when an encoding header asks for gzip, which leaves the body to the
 * caller. Validators are reported with this class's own first, then the shared ones.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.PostGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;

public class PostGlobalMessageExecutor <T extends PostGlobalMessageContext> implements Executor<T> {
	
	private NotificationsExecutor<T> notificationsExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper = new ObjectMapper();
	
	@Inject
	public PostGlobalMessageExecutor(List<Validator<PostGlobalMessageContext>> validators, NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
		this.notificationsExecutor = notificationsExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<Validator<T>>();
		this.validators.addAll(validators.stream().map(v -> (Validator<T>) v).collect(Collectors.toList()));
	}
	@Override
	public boolean canExecute(T c) {
		return notificationsExecutor.canExecute(c);
	}

	@Override
	public void execute(T c) throws Exception {
		
		if(StringUtils.isBlank(c.getRequestPath())) c.setRequestPath("/globalmessages");
		
		// If gzip encoding is set in the request headers then don't set the request body to any default
		boolean isGzip=false;
		for (Header h : c.getRequestHeaders()) {
			// Because && binds tighter than ||, this reads as (Content-Encoding is gzip) or
			// (Accept-Encoding is gzip). Names and values must match exactly, including case.
			if(h.getName().equals("Content-Encoding") && h.getValue().equals("gzip") || h.getName().equals("Accept-Encoding") && h.getValue().equals("gzip")) {
				isGzip=true;
				break;
			}
		}
		
		// Only a blank body with no gzip header gets filled, using the mapper's JSON form of the
		// new message.
		if(StringUtils.isBlank(c.getRequestBody()) && !isGzip) c.setRequestBody(mapper.writeValueAsString(c.getNewGlobalMessage()));
		notificationsExecutor.execute(c);
		// Any other status leaves the returned message unset, so error responses are never parsed
		// as a GlobalMessage.
		if(c.getReturnedHttpResponseCode() == 202) {
			c.setReturnedGlobalMessage(mapper.readValue(c.getReturnedResponseBodyAsJSON().toString(), GlobalMessage.class));
		}
	}

	@Override
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		allValidators.addAll(validators);
		allValidators.addAll(notificationsExecutor.getValidators());
		return allValidators;
	}

}
