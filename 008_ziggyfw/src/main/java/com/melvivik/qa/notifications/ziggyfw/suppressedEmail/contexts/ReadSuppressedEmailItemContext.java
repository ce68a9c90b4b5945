/*
 * Describes a GET for one suppressed email item that expects 200. It pairs the expected item given
 * at construction with the single item read back. The returned item stays null until its setter
 * runs, so any comparison of the two must follow that call.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

public class ReadSuppressedEmailItemContext extends NotificationsContext {

    /**
     * Null until the response item has been recorded.
     */
    private SuppressedEmailItem returnedSuppressedSingleItem;
    /**
     * Supplied through the assisted factory argument and kept by reference.
     */
    private SuppressedEmailItem expectedSuppressedSingleItem;

    @Inject
    public ReadSuppressedEmailItemContext(@Assisted SuppressedEmailItem expectedSuppressedSingleItem) throws Exception{
        setExpectedSuppressedSingleItem(expectedSuppressedSingleItem);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public SuppressedEmailItem getReturnedSuppressedSingleItem() {
        return returnedSuppressedSingleItem;
    }

    public void setReturnedSuppressedSingleItem(SuppressedEmailItem returnedSuppressedSingleItem) {
        this.returnedSuppressedSingleItem = returnedSuppressedSingleItem;
    }

    public SuppressedEmailItem getExpectedSuppressedSingleItem() {
        return expectedSuppressedSingleItem;
    }

    public void setExpectedSuppressedSingleItem(SuppressedEmailItem expectedSuppressedSingleItem) {
        this.expectedSuppressedSingleItem = expectedSuppressedSingleItem;
    }
}
