/*
 * An unchecked exception that logs its message, and its cause if given, at error level through
 * log4j as soon as it is constructed.
 */
package com.melvivik.qa.common.utilities.exceptions;

import org.apache.log4j.Logger;

public class UtilException extends RuntimeException {

    private static final long serialVersionUID = 7837726868693732934L;

    private static Logger logger = Logger.getLogger(UtilException.class);

    public UtilException(String message) {
        super(message);
        logger.error(message);
    }

    public UtilException(String message, Throwable cause) {
        super(message, cause);
        logger.error(message, cause);
    }
}
