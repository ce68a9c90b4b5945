package com.melvivik.qa.common.ziggyfw.contexts;

import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.datastructures.ValidatableArray;

/**
 * A context which contains an expected array and an actual array.
 * 
 */

public interface ValidatableArrayContext<T extends Validatable> {

    /**
     * Returns true if null elements in expected array should be ignored. False
     * otherwise.
     * 
     * @return
     */
    boolean shouldIgnoreNullExpectedValues();
    
    /**
     * Gets the expected array of validatable objects.
     * 
     * @return
     */
    public ValidatableArray<T> getExpectedArray();

    /**
     * Gets the actual array of validatable objects.
     * 
     * @return
     */
    public ValidatableArray<T> getActualArray();
}
