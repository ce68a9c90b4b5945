/*
 * A subject matches only when it is non-null and either equals the source or is an empty string
 * met by a null or empty source; source "a" with subject "" fails.
 */
package com.melvivik.qa.common.ziggyfw.validators;

public class ExpectedNotNullComparator<T> implements Comparator<T> {

    @Override
    public boolean compare(T sourceValue, T subjectValue) {
        boolean isEqual = true;

        if (subjectValue == null) { isEqual = false; }
        else if ("".equals(subjectValue)) {
            if (sourceValue != null && ! "".equals(sourceValue)) {
                isEqual = false;
            }
        } else if (!subjectValue.equals(sourceValue)) {
            isEqual = false;
        }

        return isEqual;
    }
}
