/*
 * Sets up a PUT of a modified push device that expects HTTP 200, and stores the device the reply
 * returns. It can also build a delete context that undoes the update. That undo context can only
 * be built after the returned response code and returned device are set. It is created through the
 * injected context factory and carries over the credential this context used.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;

public class UpdatePushDeviceContext extends NotificationsContext implements UndoableContext<DeletePushDeviceContext> {

    /**
     * Guice injects this directly rather than as an assisted argument, and it is used only by
     * getUndoContext to create the delete context.
     */
    private final NotificationsContextFactory notificationsContextFactory;
    private PushDevice modifiedPushDevice;
    private PushDevice returnedPushDevice;

    @Inject
    public UpdatePushDeviceContext(@Assisted PushDevice modifiedPushDevice,
                                   NotificationsContextFactory notificationsContextFactory) throws Exception {
        this.notificationsContextFactory = notificationsContextFactory;
        setModifiedPushDevice(modifiedPushDevice);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
        setExpectedResponseContentType(null);
    }

    public PushDevice getModifiedPushDevice() {
        return modifiedPushDevice;
    }

    public void setModifiedPushDevice(PushDevice modifiedPushDevice) {
        this.modifiedPushDevice = modifiedPushDevice;
    }

    public PushDevice getReturnedPushDevice() {
        return returnedPushDevice;
    }

    public void setReturnedPushDevice(PushDevice returnedPushDevice) {
        this.returnedPushDevice = returnedPushDevice;
    }

    @Override
    public DeletePushDeviceContext getUndoContext() {
        // Any code other than 200 yields null, so no delete is built for a failed update.
        if (getReturnedHttpResponseCode() != 200) {
            return null;
        }
        DeletePushDeviceContext deletePushDevicesContext =
                notificationsContextFactory.getDeletePushDeviceContext(getReturnedPushDevice());
        // The auth token wins when it is set. Only when it is null is the authorization token
        // copied, so just one of the two credentials carries over, even if that one is null.
        if (getAuthToken() != null) {
            deletePushDevicesContext.setAuthToken(getAuthToken());
        }
        else {
            deletePushDevicesContext.setAuthorizationToken(getAuthorizationToken());
        }
        deletePushDevicesContext.setPushDevice(getReturnedPushDevice());
        return deletePushDevicesContext;
    }

}
