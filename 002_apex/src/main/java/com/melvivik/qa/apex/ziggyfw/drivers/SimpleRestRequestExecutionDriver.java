/*
 * Provides one shared driver, created eagerly at class load, whose inherited executor list is
 * emptied in the private constructor and then holds only a single SimpleRestRequestExecutor.
 */
package com.melvivik.qa.apex.ziggyfw.drivers;

import com.melvivik.qa.apex.ziggyfw.context.SimpleRestRequestContext;
import com.melvivik.qa.apex.ziggyfw.executors.SimpleRestRequestExecutor;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;

public class SimpleRestRequestExecutionDriver extends ExecutionDriver<SimpleRestRequestContext> {

	private static SimpleRestRequestExecutionDriver instance = new SimpleRestRequestExecutionDriver();

	public static SimpleRestRequestExecutionDriver getInstance() {
		return instance;
	}

	private SimpleRestRequestExecutionDriver() {
		this.executors.clear();
		this.executors.add(new SimpleRestRequestExecutor());
	}
}
