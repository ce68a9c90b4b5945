package com.melvivik.qa.common.ziggyfw.http.rest.contexts;

import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.ValidatableHal;

/**
 * Implementations expose the expected and actual HAL bodies as the same type, so a verification
 * step can walk both side by side.
 */
public interface ValidatableHalContext {

    /**
     * Whether comparisons should ignore null values in the expected object.
     *
     * @return true if null values in the expected object are ignored
     */
    boolean shouldIgnoreNullExpectedValues();

    /**
     * Gets the expected HAL body as a {@link ValidatableHal} object.
     * This object can then be used by the user to navigate through the expected HAL body and
     * perform validations as a test verification step.
     *
     * @return {@link ValidatableHal} object representing the expected HAL body for this test step.
     */
    ValidatableHal getExpectedHal();

    /**
     * Gets the actual HAL body as a {@link ValidatableHal} object.
     * This object can then be used by the user to navigate through the actual HAL body and
     * perform validations as a test verification step.
     *
     * @return {@link ValidatableHal} object representing the actual HAL body for this test step.
     */
    ValidatableHal getActualHal();

}
