/*
 * UI variant of ContextProperty whose method object is a UIObject; it changes only how expected
 * and captured values are compared.
 */
package com.melvivik.qa.common.ziggyfw.ui.contexts;

import com.melvivik.qa.common.ziggyfw.contexts.ContextProperty;

import java.lang.reflect.Method;

public class UIContextProperty <T, P extends UIObject> extends ContextProperty<T, P>{

    public UIContextProperty(T expectedValue, boolean expectedShouldEqualActual, P methodObject, Method actualValueMethod, Object... methodArgs) {
        super(expectedValue, expectedShouldEqualActual, methodObject, actualValueMethod, methodArgs);
    }

    public UIContextProperty(boolean expectedShouldEqualActual, P methodObject, Method actualValueMethod, Object... methodArgs) {
        super(expectedShouldEqualActual, methodObject, actualValueMethod, methodArgs);
    }

    @Override
    public boolean expectedEqualsCaptured() throws Exception{
        // When both values are present and the expected one is exactly a String, both sides are
        // trimmed before equals, so " OK " matches "OK"; any other case uses the parent
        // comparison.
        if(getExpectedValue() != null && getCapturedValue() != null && getExpectedValue().getClass() == String.class){
            return (getExpectedValue().toString().trim()).equals(getCapturedValue().toString().trim());
        }else{
            return super.expectedEqualsCaptured();
        }
    }

}
