package com.melvivik.qa.common.ziggyfw.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime through reflection on fields. With all defaults the field is printed, a String
 * value is pretty-printed as JSON, and a byte array is not converted to characters.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ToString {
    
    /**
     * If true, the annotated field will not be included in the toString() of
     * the object in which it's defined.
     * 
     * Defaults to FALSE (field will be included in the toString()).
     */
    boolean exclude() default false;

    /**
     * Only relates to fields of type String.
     * 
     * If set to true, the value will be treated as a JSON string and
     * pretty-printed for toString(). If set to false, the value will be
     * returned as plain text.
     * 
     * Defaults to TRUE.
     */
    boolean jsonPrettyPrintValue() default true;

    /**
     * If set to TRUE, the value of a byte array field will be output as
     * characters.
     * 
     * Defaults to FALSE (field will NOT be converted to characters).
     */
    boolean bytesToChars() default false;
}
