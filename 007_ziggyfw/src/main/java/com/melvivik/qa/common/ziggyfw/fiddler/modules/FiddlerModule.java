/*
 * Guice wiring for Fiddler logging: binds the helper interface to its default implementation and
 * provides the lists that the executor and the execution driver inject.
 */
package com.melvivik.qa.common.ziggyfw.fiddler.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.fiddler.contexts.FiddlerContext;
import com.melvivik.qa.common.ziggyfw.fiddler.executors.FiddlerExecutor;
import com.melvivik.qa.common.ziggyfw.fiddler.helpers.DefaultFiddlerHelper;
import com.melvivik.qa.common.ziggyfw.fiddler.helpers.FiddlerHelper;
import com.melvivik.qa.common.ziggyfw.validators.Validator;

import java.util.ArrayList;
import java.util.List;

public class FiddlerModule extends AbstractModule {

	@Provides
	public List<Validator<FiddlerContext>> getFiddlerValidators() {
		// An empty list, so FiddlerExecutor receives no validators unless this provider is
		// overridden.
		return new ArrayList<Validator<FiddlerContext>>();
	}

	@Provides
	public List<Executor<FiddlerContext>> getFiddlerExecutors(FiddlerExecutor<FiddlerContext> executor) {
		// A new list on each call, holding only the injected FiddlerExecutor; this is the list
		// FiddlerExecutionDriver gets in its constructor.
		List<Executor<FiddlerContext>> executors = new ArrayList<Executor<FiddlerContext>>();
		executors.add(executor);
		return executors;
	}

	@Override
	protected void configure() {
		bind(FiddlerHelper.class).to(DefaultFiddlerHelper.class);
	}

}
