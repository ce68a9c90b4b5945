/*
 * Runs Fiddler contexts as plain HTTP requests by passing canExecute and execute to an injected
 * HttpExecutor, while keeping its own list of validators. Exceptions from the request do not reach
 * the caller.
 */
package com.melvivik.qa.common.ziggyfw.fiddler.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.fiddler.contexts.FiddlerContext;
import com.melvivik.qa.common.ziggyfw.http.executors.HttpExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

public class FiddlerExecutor<T extends FiddlerContext> implements Executor<T> {

	private HttpExecutor<T> httpExecutor;
	private List<Validator<T>> validators = new ArrayList<Validator<T>>();

	@Inject
	public void setHttpExecutor(HttpExecutor<T> httpExecutor) {
		this.httpExecutor = httpExecutor;
	}

	@Override
	public List<Validator<T>> getValidators() {
		return validators;
	}

	/**
	 * Appends rather than replaces, so repeated injection adds duplicates; a null list is ignored,
	 * and each entry is cast unchecked to the subtype.
	 */
	@Inject
	public void setValidators(List<Validator<FiddlerContext>> validators) {
		if (validators == null)
			return;
		for (Validator<FiddlerContext> validator : validators)
			this.validators.add((Validator<T>) validator);
	}

	@Override
	public boolean canExecute(T context) {
		// Requires setHttpExecutor to have run first, since the field starts null.
		return httpExecutor.canExecute(context);
	}

	@Override
	public void execute(T context) {
		try {
			httpExecutor.execute(context);
		} catch (Exception ex) {
			// Failures are deliberately ignored.
		}
	}

}
