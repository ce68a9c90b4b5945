/*
 * Holds the push device to delete and sets up a DELETE request that expects HTTP 204 and no
 * response content type. The device is passed in through Guice assisted injection and kept in a
 * field with plain accessors.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;

public class DeletePushDeviceContext extends NotificationsContext {

    private PushDevice pushDevice;

    @Inject
    public DeletePushDeviceContext(@Assisted PushDevice pushDevice) throws Exception {
        setPushDevice(pushDevice);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        // The content type is null because a 204 reply carries no body to type.
        setExpectedResponseContentType(null);
    }

    public PushDevice getPushDevice() {
        return pushDevice;
    }

    public void setPushDevice(PushDevice pushDevice) {
        this.pushDevice = pushDevice;
    }

}
