/*
 * Carries expected suppressed email items for a GET list call that expects 200. It is marked
 * deprecated, so callers get a compiler warning when they use it.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

import java.util.List;

@Deprecated
public class ListSuppressedEmailsContext extends NotificationsListContext<SuppressedEmailItem> {

    private List<SuppressedEmailItem> expectedSuppressedEmailItems;

    @Inject
    public ListSuppressedEmailsContext(@Assisted List<SuppressedEmailItem> expectedSuppressedEmailItems){
        // The assisted list is kept by reference rather than copied.
        setExpectedSuppressedEmailItems(expectedSuppressedEmailItems);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    //Getters and Setter
    public List<SuppressedEmailItem> getExpectedSuppressedEmailItems(){return expectedSuppressedEmailItems;}
    public void setExpectedSuppressedEmailItems(List<SuppressedEmailItem> expectedSuppressedEmailItems){this.expectedSuppressedEmailItems = expectedSuppressedEmailItems;}
}
