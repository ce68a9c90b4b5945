/*
 * Pairs an execution driver with a context of the same type, the unit that CommandStack stacks and
 * undoes.
 */
package com.melvivik.qa.common.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;

public class Command<T> {
	/**
	 * CommandStack.undo skips this command, returning null, unless this driver is an
	 * UndoableExecutionDriver.
	 */
	private ExecutionDriver<T> executionDriver;
	private T context;

	public ExecutionDriver<T> getExecutionDriver() {
		return executionDriver;
	}

	public void setExecutionDriver(ExecutionDriver<T> executionDriver) {
		this.executionDriver = executionDriver;
	}

	public T getContext() {
		return context;
	}

	public void setContext(T context) {
		this.context = context;
	}
}
