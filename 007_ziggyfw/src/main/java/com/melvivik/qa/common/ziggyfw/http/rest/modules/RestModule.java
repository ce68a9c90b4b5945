/*
 * Groups executors and validators for RestExpress single-item and list contexts into typed lists
 * that Guice injects wherever such a list is asked for. Each provider method receives the concrete
 * executor or validator from Guice, wraps it in a fresh ArrayList and returns it. No instance
 * state is shared between the methods. Because the methods carry no scope annotation, every
 * injection point gets a new list. The list methods do not depend on each other, so no call order
 * is required.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressListContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executors.RestExpressExecutor;
import com.melvivik.qa.common.ziggyfw.http.rest.executors.RestExpressListExecutor;
import com.melvivik.qa.common.ziggyfw.http.rest.validators.RestExpressListValidator;
import com.melvivik.qa.common.ziggyfw.http.rest.validators.RestExpressValidator;
import com.melvivik.qa.common.ziggyfw.validators.ListValidator;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

public class RestModule extends AbstractModule {

	protected void configure() {
		// Nothing to configure yet.
	}

	//
	// Module Bindings
	//

	@Provides
	public List<Validator<RestExpressContext>> getRestExpressValidators(RestExpressValidator<RestExpressContext> restExpressValidator) {
		// A new mutable list is built on each call, so a consumer that adds to or removes from it
		// does not affect other injection points.
		List<Validator<RestExpressContext>> validators = new ArrayList<Validator<RestExpressContext>>();

		validators.add(restExpressValidator);

		return validators;
	}

	@Provides
	public List<Validator<RestExpressListContext<?>>> getRestExpressListValidators(RestExpressListValidator<RestExpressListContext<?>> restExpressListValidator, ListValidator<RestExpressListContext<?>> listValidator) {
		// Two entries in this order: the range check from RestExpressListValidator, then the
		// general ListValidator.
		List<Validator<RestExpressListContext<?>>> validators = new ArrayList<Validator<RestExpressListContext<?>>>();

		validators.add(restExpressListValidator);
		validators.add(listValidator);

		return validators;
	}

	@Provides
	public List<Executor<RestExpressContext>> getRestExpressExecutors(RestExpressExecutor<RestExpressContext> restExpressExecutor) {
		// Holds the single RestExpress executor.
		List<Executor<RestExpressContext>> executors = new ArrayList<Executor<RestExpressContext>>();

		executors.add(restExpressExecutor);

		return executors;
	}

	@Provides
	public List<Executor<RestExpressListContext<?>>> getRestExpressListExecutors(RestExpressListExecutor<RestExpressListContext<?>> restExpressListExecutor) {
		// Holds the single RestExpress list executor.
		List<Executor<RestExpressListContext<?>>> executors = new ArrayList<Executor<RestExpressListContext<?>>>();

		executors.add(restExpressListExecutor);

		return executors;
	}
}
