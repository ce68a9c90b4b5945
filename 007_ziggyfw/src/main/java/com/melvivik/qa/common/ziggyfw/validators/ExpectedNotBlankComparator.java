/*
 * Passes only when the superclass checks pass and the subject is not blank; short-circuiting keeps
 * isBlank off a null subject.
 */
package com.melvivik.qa.common.ziggyfw.validators;

import com.melvivik.qa.common.ziggyfw.datastructures.BlankValidatable;

public class ExpectedNotBlankComparator<T extends BlankValidatable> extends ExpectedNotEmptyComparator<T> {

    @Override
    public boolean compare(T sourceValue, T subjectValue) {
        return super.compare(sourceValue, subjectValue) &&
                ! subjectValue.isBlank();
    }
}
