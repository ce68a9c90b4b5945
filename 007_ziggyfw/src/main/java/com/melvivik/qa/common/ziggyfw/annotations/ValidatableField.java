package com.melvivik.qa.common.ziggyfw.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime on fields. The defaults impose no constraint: -1 disables maxStringLength,
 * maxElements and exactElements, minValue and maxValue span the whole int range, and pattern ".*"
 * matches any string. Name-valued attributes (isCountOfElementsIn and the dateIs...FieldsNamed
 * arrays) refer to sibling fields of the same object. The tolerance default of 300000 ms is 5 × 60
 * × 1000, which is five minutes.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidatableField {

    /**
     * Predefined field definitions to validate the annotated field as.
     * 
     * Defaults to empty.
     */
    FieldDefinitions[] validateAs() default {};
    /**
     * Names of the predefined rules that can be listed in validateAs. The attribute is an array,
     * so one field may carry several of them.
     */
    public static enum FieldDefinitions {
        CREATED_DATE,
        UPDATED_DATE,
        EMAIL,
    }
    
    /**
     * If true, the annotated field will not be validated. Defaults to false.
     */
    boolean exclude() default false;
    
    /**
     * Setting this to TRUE indicates that a value must be returned for the
     * annotated field. Defaults to FALSE.
     */
    boolean required() default false;
    
    /**
     * When set, names the field within the parent object whose number of
     * elements the value of the annotated field should match.
     * 
     * Defaults to no (empty string) rule.
     */
    String isCountOfElementsIn() default "";

    /**
     * Minimum length if describing a string. Defaults to 0.
     */
    int minStringLength() default 0;

    /**
     * Maximum length if describing a string. Defaults to -1 (no maximum).
     */
    int maxStringLength() default -1;

    /**
     * Strings the actual value is allowed to match. If empty, assumed no enum.
     * Defaults to empty.
     */
    String[] stringEnum() default {};

    /**
     * Pattern the value must match. Defaults to ".*" (any string of any
     * length).
     */
    String pattern() default ".*";

    /**
     * Minimum numerical value. Defaults to Integer.MIN_VALUE.
     */
    int minValue() default Integer.MIN_VALUE;

    /**
     * Maximum numerical value. Defaults to Integer.MAX_VALUE.
     */
    int maxValue() default Integer.MAX_VALUE;

    /**
     * Minimum number of elements that must be included in the array or
     * collection or map. Defaults to 0.
     */
    int minElements() default 0;

    /**
     * Maximum number of elements that may be included in the array or
     * collection or map. Defaults to -1 (no maximum).
     */
    int maxElements() default -1;

    /**
     * Exact number of elements that must be included in the array or collection
     * or map. Defaults to -1 (no exact number assumed).
     */
    int exactElements() default -1;

    /**
     * The names of the date fields before which the annotated date is expected
     * to occur. If there is more than one value, the annotated date must occur
     * before ALL of them.
     */
    String[] dateIsBeforeDateFieldsNamed() default {};
    
    /**
     * Marks the annotated field as the key of its element inside a collection.
     */
    boolean collectionKey() default false;

    /**
     * The names of the date fields after which the annotated date is expected
     * to occur. If there is more than one value, the annotated date must occur
     * after ALL of them.
     */
    String[] dateIsAfterDateFieldsNamed() default {};

    /**
     * True indicates the annotated field must be a date earlier than the
     * current time.
     */
    boolean dateIsAlwaysBeforeNow() default false;

    /**
     * True indicates the annotated field must be a date later than the current
     * time.
     */
    boolean dateIsAlwaysAfterNow() default false;

    /**
     * Tolerance used when comparing dates, in milliseconds. Defaults to five
     * (5) minutes.
     */
    long dateComparisonTolerance() default 300000l;
}
