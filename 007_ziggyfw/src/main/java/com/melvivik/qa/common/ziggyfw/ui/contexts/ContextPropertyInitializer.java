/*
 * Declares one hook, initProperties, for contexts to set up their properties.
 */
package com.melvivik.qa.common.ziggyfw.ui.contexts;

public interface ContextPropertyInitializer {

    abstract void initProperties();
}
