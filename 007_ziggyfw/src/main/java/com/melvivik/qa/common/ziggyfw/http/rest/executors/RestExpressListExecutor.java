package com.melvivik.qa.common.ziggyfw.http.rest.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressListContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;

/**
 * The Class RestExpressListExecutor.
 * 
 * @param <T>
 *            the generic type
 */
public class RestExpressListExecutor<T extends RestExpressListContext<?>> implements Executor<T> {
	/** Executor for the base REST. */
	private RestExpressExecutor<T> restExpressExecutor;
	/** List of validators for use with this Executor. */
	private List<Validator<T>> validators = new ArrayList<Validator<T>>();
	
	/**
	 * Sets the rest express executor.
	 *
	 * @param restExpressExecutor
	 *            the new rest express executor
	 */
	@Inject
	public void setRestExpressExecutor(RestExpressExecutor<T> restExpressExecutor) {
		this.restExpressExecutor = restExpressExecutor;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#getValidators()
	 */
	@Override
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		// Base REST validators, which already include the HTTP ones, come first, then this
		// executor's own.
		allValidators.addAll(restExpressExecutor.getValidators());
		allValidators.addAll(validators);
		return allValidators;
	}
	
	/**
	 * Sets the validators.
	 *
	 * @param validators
	 *            the new validators
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public void setValidators(List<Validator<RestExpressListContext<?>>> validators) {
		// A null list keeps the validators already held. Non-null lists are appended.
		if (validators == null) {
			return;
		}
		
		for (Validator<RestExpressListContext<?>> validator : validators) {
			this.validators.add((Validator<T>) validator);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#canExecute(com.melvivik.qa.common.ziggyfw.contexts.Context)
	 */
	@Override
	public boolean canExecute(T context) {
		// Uses the same check as the base REST executor.
		return restExpressExecutor.canExecute(context);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#execute(com.melvivik.qa.common.ziggyfw.contexts.Context)
	 */
	@Override
	public void execute(T context) throws Exception {
		// The Range header must be added before the delegate runs so that it is sent with the
		// request. For example, start 0 and end 24 give "Range: items=0-24".
		if (context.getUseRange()) {
			context.getRequestHeaders().add(
					new BasicHeader("Range", String.format("items=%s-%s", context.getRangeStart(),
							context.getRangeEnd())));
		}
		
		restExpressExecutor.execute(context);
	}
	
}
