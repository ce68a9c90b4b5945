package com.melvivik.qa.common.ziggyfw.datastructures;

import java.util.ArrayList;
import java.util.List;

/**
 * Used when many exceptions occur in execution of a task (example: cannot undo
 * all tasks on the stack).
 */
public class AggregateException extends Exception {

	private static final long serialVersionUID = -8178363050172907244L;

	private List<Throwable> exceptions;

	public AggregateException() {
		exceptions = new ArrayList<Throwable>();
	}

	public List<Throwable> getExceptions() {
		return exceptions;
	}

	public void addException(Throwable exception) {
		this.exceptions.add(exception);
	}

	@Override
	public String getMessage() {
		return exceptions.size() + " executions failed while undoing the stack.";
	}

	@Override
	public synchronized Throwable getCause() {
		// With exactly one collected failure, that failure is reported as the cause; with none or
		// several, the cause falls back to the standard one.
		if (exceptions.size() == 1) {
			return exceptions.get(0);
		} else {
			return super.getCause();
		}
	}
}
