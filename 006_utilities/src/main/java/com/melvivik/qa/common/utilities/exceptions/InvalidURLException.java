package com.melvivik.qa.common.utilities.exceptions;

/**
 * Thrown when a parameter is not a usable URL.
 */
public class InvalidURLException extends UtilException {

    private static final long serialVersionUID = -2546305913387206215L;

    public InvalidURLException(String message) {
        super(message);
    }

    public InvalidURLException(String message, Throwable cause) {
        super(message, cause);
    }
}
