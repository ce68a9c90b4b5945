/*
 * Wires the list-capable REST Express context type into the generic execution driver: Guice
 * injects executors for RestExpressListContext of any element type, and the constructor passes
 * them to ExecutionDriver.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressListContext;

import java.util.List;

/**
 * The Class RestExpressListExecutionDriver.
 */
public class RestExpressListExecutionDriver extends ExecutionDriver<RestExpressListContext<?>> {
	
	/**
	 * Instantiates a new RestExpressListExecutionDriver.
	 *
	 * @param executors the executors
	 */
	@Inject
	public RestExpressListExecutionDriver(List<Executor<RestExpressListContext<?>>> executors) {
		// The wildcard in the list type must match the driver's type argument exactly for the call
		// to compile.
		super(executors);
	}
}
