/*
 * Carries the expected suppressed email address items for a GET list call that expects 200. The
 * list base class fixes the item type to SuppressedEmailItem.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

import java.util.List;

public class ListSuppressedEmailAddressesContext extends NotificationsListContext<SuppressedEmailItem> {
    private List<SuppressedEmailItem> expectedSuppressedEmailAddressItems;

    @Inject
    public ListSuppressedEmailAddressesContext(@Assisted List<SuppressedEmailItem> expectedSuppressedEmailAddressItems){
        // The assisted list is stored as given, without a copy, so later changes made by the
        // caller show through this getter.
        setExpectedSuppressedEmailAddressItems(expectedSuppressedEmailAddressItems);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    //Getters and Setter
    public List<SuppressedEmailItem> getExpectedSuppressedEmailAddressItems(){return expectedSuppressedEmailAddressItems;}
    public void setExpectedSuppressedEmailAddressItems(List<SuppressedEmailItem> expectedSuppressedEmailAddressItems){this.expectedSuppressedEmailAddressItems = expectedSuppressedEmailAddressItems;}
}
