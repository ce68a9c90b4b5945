package com.melvivik.qa.common.ziggyfw.http.rest.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ValidatableRestExecutor.
 * 
 * @param <T>
 *            the generic type
 */
public class ValidatableRestExecutor<T extends ValidatableRestContext> implements Executor<T> {
	
	/** List of validators for use with this Executor. */
	private List<Validator<T>> validators = new ArrayList<Validator<T>>();
	
	/** Executor for the base REST. */
	private RestExpressExecutor<T> restExpressExecutor;
	
	/**
	 * Sets the rest express executor.
	 *
	 * @param executor
	 *            the rest express executor
	 */
	@SuppressWarnings("unchecked")
	@Inject
	public void setRestExpressExecutor(RestExpressExecutor<ValidatableRestContext> executor) {
		// The injected executor is typed for ValidatableRestContext. Every T is one, so it is
		// reused for T.
		restExpressExecutor = (RestExpressExecutor<T>) executor;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#getValidators()
	 */
	@Override
	public List<Validator<T>> getValidators() {
		List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
		// Base REST validators come first, then this executor's own.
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
	public void setValidators(List<Validator<ValidatableRestContext>> validators) {
		if (validators == null) {
			this.validators = null;
		} else {
			// Non-null lists are appended to the validators already held.
			for (Validator<ValidatableRestContext> validator : validators) {
				this.validators.add((Validator<T>) validator);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#canExecute(com.melvivik.qa.common.ziggyfw.contexts.Context)
	 */
	@Override
	public boolean canExecute(T context) {
		// A null context returns false without consulting the base executor.
		return context != null ? restExpressExecutor.canExecute(context) : false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvivik.qa.common.ziggyfw.executors.Executor#execute(com.melvivik.qa.common.ziggyfw.contexts.Context)
	 */
	@Override
	public void execute(T context) throws Exception {
		// Adds no steps of its own; only the validator set differs from the base executor.
		restExpressExecutor.execute(context);
	}
	
}
