package com.melvivik.qa.common.ziggyfw.contexts;

import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;

/**
 * A context which contains an expected object and an actual object.
 * 
 */

public interface ValidatableContext<T extends Validatable> {

    /**
     * Returns true if null values in the expected object should be ignored.
     * False otherwise.
     * 
     * @return
     */
    boolean shouldIgnoreNullExpectedValues();
    
    /**
     * Gets the expected object.
     * 
     * @return
     */
    public T getExpectedObject();

    /**
     * Describes specific fields on the expected object.
     */
    public Validatable getPartialExpectedObject();

    /**
     * Gets the actual object.
     * 
     * @return
     */
    public T getActualObject();

    /**
     * Describes specific fields on the actual object.
     */
    public Validatable[] getPartialActualObjects() throws Exception;
}
