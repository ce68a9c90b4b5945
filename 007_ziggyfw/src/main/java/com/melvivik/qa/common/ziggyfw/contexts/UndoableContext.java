package com.melvivik.qa.common.ziggyfw.contexts;

/**
 * 
 * Classes implementing this interface provide an undo context which can be
 * used, once finished with the context for a test, to undo the actions taken
 * during that test.
 *
 */
public interface UndoableContext<T> {

    /**
     * Returns a context that reverses the actions taken during a test.
     */
    T getUndoContext();
}
