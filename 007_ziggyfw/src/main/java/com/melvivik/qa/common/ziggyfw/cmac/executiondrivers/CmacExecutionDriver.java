/*
 * Execution driver bound to CmacContext. When CmacModule is installed, Guice fills its executor
 * list with a single CmacExecutor.
 */
package com.melvivik.qa.common.ziggyfw.cmac.executiondrivers;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.cmac.contexts.CmacContext;
import com.melvivik.qa.common.ziggyfw.executiondrivers.ExecutionDriver;
import com.melvivik.qa.common.ziggyfw.executors.Executor;

import java.util.List;

public class CmacExecutionDriver extends ExecutionDriver<CmacContext> {

    @Inject
    public CmacExecutionDriver(
            List<Executor<CmacContext>> executors) {
        super(executors);
    }

}
