/*
 * Guice wiring for CMAC. It binds CmacHelper to AESCmacHelper and builds the executor list that
 * CmacExecutionDriver's constructor needs.
 */
package com.melvivik.qa.common.ziggyfw.cmac.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.melvivik.qa.common.ziggyfw.cmac.contexts.CmacContext;
import com.melvivik.qa.common.ziggyfw.cmac.executors.CmacExecutor;
import com.melvivik.qa.common.ziggyfw.cmac.helpers.AESCmacHelper;
import com.melvivik.qa.common.ziggyfw.cmac.helpers.CmacHelper;
import com.melvivik.qa.common.ziggyfw.executors.Executor;

import java.util.ArrayList;
import java.util.List;

public class CmacModule extends AbstractModule {

    /**
     * Each provision builds a new list holding only the injected CmacExecutor. Another executor
     * would have to be added here.
     */
    @Provides
    public List<Executor<CmacContext>> providesExecutors(CmacExecutor<CmacContext> executor) {
        List<Executor<CmacContext>> executors = new ArrayList<Executor<CmacContext>>();
        executors.add(executor);

        return executors;
    }

    @Override
    protected void configure() {
        bind(CmacHelper.class).to(AESCmacHelper.class);
    }
}
