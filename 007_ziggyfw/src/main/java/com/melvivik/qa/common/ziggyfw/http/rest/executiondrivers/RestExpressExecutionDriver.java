/*
 * Wires the REST Express context type into the generic execution driver: Guice injects the
 * executors for RestExpressContext and the constructor passes that list to the ExecutionDriver
 * superclass.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;

import java.util.List;

/**
 * The Class RestExpressExecutionDriver.
 */
public class RestExpressExecutionDriver extends ExecutionDriver<RestExpressContext> {
	
	/**
	 * Instantiates a new RestExpressExecutionDriver.
	 *
	 * @param executors the executors
	 */
	@Inject
	public RestExpressExecutionDriver(List<Executor<RestExpressContext>> executors) {
		// This class holds no state; everything beyond construction comes from ExecutionDriver.
		super(executors);
	}
}
