/*
 * Carries the expected suppressed email domain items for a GET list call that expects 200. The
 * list base class fixes the item type to SuppressedEmailItem.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

import java.util.List;

public class ListSuppressedEmailDomainsContext extends NotificationsListContext<SuppressedEmailItem> {
    private List<SuppressedEmailItem> expectedSuppressedEmailDomainItems;

    @Inject
    public ListSuppressedEmailDomainsContext(@Assisted List<SuppressedEmailItem> expectedSuppressedEmailDomainItems){
        // The assisted list is stored by reference, so the caller and this context share one list.
        setExpectedSuppressedEmailDomainItems(expectedSuppressedEmailDomainItems);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    //Getters and Setter
    public List<SuppressedEmailItem> getExpectedSuppressedEmailDomainItems(){return expectedSuppressedEmailDomainItems;}
    public void setExpectedSuppressedEmailDomainItems(List<SuppressedEmailItem> expectedSuppressedEmailDomainItems){this.expectedSuppressedEmailDomainItems = expectedSuppressedEmailDomainItems;}
}
