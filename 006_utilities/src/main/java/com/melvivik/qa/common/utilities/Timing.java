/*
 * Declares waits by an int duration, optionally with a TimeUnit and a message.
 */
package com.melvivik.qa.common.utilities;

import java.util.concurrent.TimeUnit;

/**
 * <Description> Waiting operations.
 *
 */
public interface Timing
{

    /**
     * Overloads Object.wait(long), so a long argument calls Object.wait instead.
     */
    void wait(int time);
    void wait(int time, TimeUnit unit);
    void wait(int time, TimeUnit unit, String message);
    void waitSilently(int time);
}
