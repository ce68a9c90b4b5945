/*
 * Contract for a unit that decides whether it applies to a context and then runs against it.
 */
package com.melvivik.qa.common.ziggyfw.executors;

import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.List;

public interface Executor<T> {

	List<Validator<T>> getValidators();

	boolean canExecute(T context);

	void execute(T context) throws Exception;

}
