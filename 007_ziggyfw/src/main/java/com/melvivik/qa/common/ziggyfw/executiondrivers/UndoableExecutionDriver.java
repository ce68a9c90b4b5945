package com.melvivik.qa.common.ziggyfw.executiondrivers;

/**
 * Implemented by drivers that provide an execution driver for undo actions.
 *
 */
public interface UndoableExecutionDriver {
	/**
	 * @return An {@linkplain com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver ExecutionDriver} 
	 * which can be used to execute undo actions.
	 */
	ExecutionDriver<?> getUndoExecutionDriver();
}
