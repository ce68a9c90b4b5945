/*
 * Five named status values: created, retracted, in progress, sent and failed.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

public enum Status {
    CREATED,
    RETRACTED,
    IN_PROGRESS,
    SENT,
    FAILED
}
