/*
 * Defines a checked exception for failed validation that can carry the failing field and its
 * expected and actual values, building its message from those strings. Each constructor logs the
 * message at trace level, and the three-argument one also logs the call stack at debug level.
 */
package com.melvivik.qa.common.ziggyfw.exceptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This exception should be thrown from within a {@link Validator#validate(Object)} method 
 * to indicate that the current context did not pass the 
 * expected validation rules defined within the actual validator.
 *
 * @see Validator
 * @see ExecutionDriver
 *
 */
public class ValidationException extends Exception {
	private static final long serialVersionUID = 1446617055995314739L;
	private Logger logger = LoggerFactory.getLogger(ValidationException.class);
	private String field;
	private String expected;
	private String actual;

	public ValidationException(String message) {
		super(message);
		logger.trace(message);
	}
	
	public ValidationException(String field, String message) {
		super(field + ": " + message);
		setField(field);
		logger.trace(field + ": " + message);
	}
	
	/**
	 * For example, field "status", expected "ACTIVE" and actual "CLOSED" give the message "status:
	 * Expected: ACTIVE, Actual: CLOSED.".
	 */
	public ValidationException(String field, String expected, String actual) {
		super(String.format("%s: Expected: %s, Actual: %s.", field, expected, actual));
		setField(field);
		setExpected(expected);
		setActual(actual);
		logger.trace(String.format("%s: Expected: %s, Actual: %s.", field, expected, actual));
		if(logger.isDebugEnabled()){
			StackTraceElement[] elements = Thread.currentThread().getStackTrace();	        
	        int depth = 0;
	        for (StackTraceElement element : elements) {
	        	depth++;
	        	// The first element is the frame of Thread.getStackTrace itself, so it is skipped.
	        	if(depth !=1){
		            // Logging stops at the first reflective method-accessor frame, leaving out the
		            // frames below it.
		            if (element.getClassName().equals("sun.reflect.NativeMethodAccessorImpl")) break;
		            logger.debug(String.format(
		            		"%s.%s (%s:%d)",
		                    element.getClassName(),
		                    element.getMethodName(),
		                    element.getFileName(),
		                    element.getLineNumber()));
	        	}
	        }
		}
	}
	
	/**
	 * Field, expected and actual stay null with this constructor.
	 */
	public ValidationException(String message, Throwable throwable) {
		super(message, throwable);
		logger.trace(message, throwable);
	}
	
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getExpected() {
		return expected;
	}

	public void setExpected(String expected) {
		this.expected = expected;
	}

	public String getActual() {
		return actual;
	}

	public void setActual(String actual) {
		this.actual = actual;
	}
}
