/*
 * Passes only when the not-null comparison passes and the subject is not empty; a null subject
 * fails first, so isEmpty never runs on null.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.datastructures.EmptyValidatable;

public class ExpectedNotEmptyComparator<T extends EmptyValidatable> extends ExpectedNotNullComparator<T> {

    @Override
    public boolean compare(T sourceValue, T subjectValue) {
        return super.compare(sourceValue, subjectValue) &&
                ! subjectValue.isEmpty();
    }
}
