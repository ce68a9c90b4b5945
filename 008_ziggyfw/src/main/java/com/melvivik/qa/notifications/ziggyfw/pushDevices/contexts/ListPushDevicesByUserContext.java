/*
 * Describes a GET that lists one user's push devices and expects HTTP 200. It holds three values:
 * the devices the caller expects, given at construction; the user id; and the self link the reply
 * returned. Unlike the update and delete contexts, it sets no expected response content type, so
 * whatever the parent class uses applies.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;

import java.util.List;

public class ListPushDevicesByUserContext extends NotificationsListContext<PushDevice> {

    private List<PushDevice> expectedPushDevices;
    /**
     * The constructor does not set this field, so it stays null until setUserId is called.
     */
    private String userId;
    private String returnedSelfLink;

    @Inject
    public ListPushDevicesByUserContext(@Assisted List<PushDevice> expectedPushDevices) throws Exception {
        setExpectedPushDevices(expectedPushDevices);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    public List<PushDevice> getExpectedPushDevices() {
        return expectedPushDevices;
    }

    public void setExpectedPushDevices(List<PushDevice> expectedPushDevices) {
        this.expectedPushDevices = expectedPushDevices;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This overrides the parent's accessor and keeps the self link in this class's own field.
     */
    @Override
    public String getReturnedSelfLink() {
        return returnedSelfLink;
    }

    @Override
    public void setReturnedSelfLink(String returnedSelfLink) {
        this.returnedSelfLink = returnedSelfLink;
    }

}
