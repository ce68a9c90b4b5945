package com.melvivik.qa.common.ziggyfw.ui.contexts;

/**
 * Marker interface for objects that context properties read their actual values from.
 */
public interface UIObject {
}
