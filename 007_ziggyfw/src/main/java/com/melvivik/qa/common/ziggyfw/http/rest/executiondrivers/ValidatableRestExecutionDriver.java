/*
 * Wires the validatable REST context type into the generic execution driver: Guice injects the
 * executors for ValidatableRestContext and the constructor passes that list to the ExecutionDriver
 * superclass.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;

import java.util.List;

/**
 * The Class ValidatableRestExecutionDriver.
 */
public class ValidatableRestExecutionDriver extends ExecutionDriver<ValidatableRestContext> {
	
	/**
	 * Instantiates a new ValidatableRestExecutionDriver.
	 *
	 * @param executors the executors
	 */
	@Inject
	public ValidatableRestExecutionDriver(List<Executor<ValidatableRestContext>> executors) {
		// This class holds no state; everything beyond construction comes from ExecutionDriver.
		super(executors);
	}
}
