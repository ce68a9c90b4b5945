/*
 * Ties the generic execution driver to Fiddler contexts; through FiddlerModule, its injected
 * executor list holds a single FiddlerExecutor.
 */
package com.melvivik.qa.common.ziggyfw.fiddler.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.fiddler.contexts.FiddlerContext;

import java.util.List;

public class FiddlerExecutionDriver extends ExecutionDriver<FiddlerContext> {

	@Inject
	public FiddlerExecutionDriver(List<Executor<FiddlerContext>> executors) {
		super(executors);
	}

}
