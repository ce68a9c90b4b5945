package com.melvivik.qa.common.ziggyfw.logging;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Log markers used by the Ziggy framework and associated components.
 * 
 * This class is useful for setting conditional filters in your appender configuration.
 */
public class Markers {

    /**
     * Marker applied to debug/info messages to make them "verbose".
     */
    public static final Marker VERBOSE = MarkerFactory.getMarker("VERBOSE");

}
