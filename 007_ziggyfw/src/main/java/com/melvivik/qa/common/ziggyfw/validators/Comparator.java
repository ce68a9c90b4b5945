package com.melvivik.qa.common.ziggyfw.validators;

/**
 * An interface for comparing the equality between two values or objects of the same type.
 * @param <T> The type of the objects that will be compared.
 */
public interface Comparator<T> {

    /**
     * Returns true if the two values are considered equal.
     * @param sourceValue The actual (source) value(s).
     * @param subjectValue The subject value(s), this is the value being evaluated to see if
     *      it is equal to the actual value(s).
     * @return True if the two considered equivalent.
     */
    boolean compare(T sourceValue, T subjectValue);
}
