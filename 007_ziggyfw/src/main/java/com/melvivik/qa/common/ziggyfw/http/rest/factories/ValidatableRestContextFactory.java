/*
 * Declares the factory whose Guice assisted-inject implementation ValidatableRestModule builds.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.factories;

import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;

public interface ValidatableRestContextFactory {
	/**
	 * Returns a new context for the given entity class.
	 */
	ValidatableRestContext createValidatableRestContext(Class entityClass);
}
