/*
 * Build step for component contexts: fills still-empty expected values from the actual ones, then
 * requests lazy capture of actual values.
 */
package com.melvivik.qa.common.ziggyfw.ui.web.executors;

import com.melvivik.qa.common.ziggyfw.ui.web.contexts.WebPieceContext;

public class BasicWebPieceBuildExecutor<T extends WebPieceContext<?>> extends BasicWebPieceExecutor<T>
{
    public BasicWebPieceBuildExecutor()
    {
        
    }

    @Override
    public void execute(T context) throws Exception
    {
        context.setAllEmptyExpectedFromActual();
        context.lazyCaptureAllActualValues();
    }
}
