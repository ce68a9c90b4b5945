/*
 * Describes a GET for a single suppressed email entry that expects 200. It pairs the expected item
 * given at construction with the item read back from the response. The returned item stays null
 * until it is set, so any comparison of the two must come after it is recorded.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

public class ReadSuppressedEmailContext extends NotificationsContext {

    /**
     * Null until the response has been read and set.
     */
    private SuppressedEmailItem returnedSuppressedEmailItem;
    /**
     * Supplied through the assisted factory argument and kept by reference.
     */
    private SuppressedEmailItem expectedSuppressedEmailItem;

    @Inject
    public ReadSuppressedEmailContext(@Assisted SuppressedEmailItem expectedSuppressedEmailItem) throws Exception{
        setExpectedSuppressedEmailItem(expectedSuppressedEmailItem);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public SuppressedEmailItem getReturnedSuppressedEmailItem() {
        return returnedSuppressedEmailItem;
    }

    public void setReturnedSuppressedEmailItem(SuppressedEmailItem returnedSuppressedEmailItem) {
        this.returnedSuppressedEmailItem = returnedSuppressedEmailItem;
    }

    public SuppressedEmailItem getExpectedSuppressedEmailItem() {
        return expectedSuppressedEmailItem;
    }

    public void setExpectedSuppressedEmailItem(SuppressedEmailItem expectedSuppressedEmailItem) {
        this.expectedSuppressedEmailItem = expectedSuppressedEmailItem;
    }
}
