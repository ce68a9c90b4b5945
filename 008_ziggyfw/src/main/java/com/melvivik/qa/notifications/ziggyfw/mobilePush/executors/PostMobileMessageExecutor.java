/*
 * Fills in a post-mobile-message context's request path and JSON body from its message, then hands
 * the context to a wrapped mobile executor that makes the call. Whether this executor can run is
 * left entirely to the wrapped executor. Validators come from two lists, the wrapped executor's
 * and the ones injected here, and they are merged again on each getValidators call.
 */
package com.melvivik.qa.notifications.ziggyfw.mobilePush.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.MobileExecutor;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts.PostMobileMessageContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Executes the post mobile message REST call.
 *
 * @param <T> the context type
 */
@Deprecated
public class PostMobileMessageExecutor<T extends PostMobileMessageContext> implements Executor<T> {

	private MobileExecutor<T> mobileExecutor;
	private List<Validator<T>> validators;
	private ObjectMapper mapper;  
	
	@Inject
	public PostMobileMessageExecutor(MobileExecutor<T> mobileExecutor,
			List<Validator<PostMobileMessageContext>> validators,
			ObjectMapper mapper) {
		super();
		this.mobileExecutor = mobileExecutor;
		this.mapper = mapper;
		this.validators = new ArrayList<Validator<T>>();
		
		// Polymorphism has a tough time converting between 2 different types of generics.
		for (Validator<PostMobileMessageContext> validator : validators) {
			// The unchecked cast is sound because every T extends PostMobileMessageContext, so a
			// validator of that type accepts any T.
			this.validators.add((Validator<T>) validator);
		}
	}

	@Override
	public boolean canExecute(T context) {
		return this.mobileExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) throws Exception {
		// A path or body already set on the context is kept as it is. Otherwise the path is built
		// from the message ids, so appId a1 and userId u2 give
		// /apps/a1/users/u2/pushnotifications, and the body is the message serialized by the
		// injected Jackson mapper.
		if (StringUtils.isBlank(context.getRequestPath())) {
			context.setRequestPath("/apps/" + context.getNewMessage().getAppId() + "/users/"
					+ context.getNewMessage().getUserId() + "/pushnotifications");
		}

		if(StringUtils.isBlank(context.getRequestBody()))
			context.setRequestBody(mapper.writeValueAsString(context.getNewMessage()));
		
		this.mobileExecutor.execute(context);		
	}

	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		// The wrapped executor's validators come first, ahead of the post-message ones, in a new
		// list built on each call.
		allValidators.addAll(this.mobileExecutor.getValidators());
		allValidators.addAll(this.validators);
		
		return allValidators;
	}
}
