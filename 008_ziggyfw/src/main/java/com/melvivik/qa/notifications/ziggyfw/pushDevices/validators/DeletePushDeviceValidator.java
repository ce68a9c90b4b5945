/*
 * Checks a push-device delete by listing the owner's devices afterwards and failing if the deleted
 * device's id still appears. It runs only for 204 responses. It copies whichever token the delete
 * used onto a fresh list context from the context factory and hands that context to the list
 * driver. Every failure inside the check, including the still-exists case, comes out as a
 * ValidationException that names this class and the list driver, with the original exception as
 * its cause.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers.ListPushDevicesByUserDriver;

import java.util.ArrayList;
import java.util.List;

public class DeletePushDeviceValidator<T extends DeletePushDeviceContext> implements Validator<T>{

    private final NotificationsContextFactory notificationsContextFactory;
    private final ListPushDevicesByUserDriver listPushDevicesByUserDriver;

    @Inject
    public DeletePushDeviceValidator(NotificationsContextFactory notificationsContextFactory, ListPushDevicesByUserDriver listPushDevicesByUserDriver){
        this.notificationsContextFactory = notificationsContextFactory;
        this.listPushDevicesByUserDriver = listPushDevicesByUserDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Only a 204 delete is checked; any other code skips the follow-up listing entirely.
        return context.getReturnedHttpResponseCode() == 204;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // Handed to the factory as the list context's starting list and left empty, because only
        // the ids of the returned items are inspected below.
        List<PushDevice> pushDeviceList = new ArrayList<>();
        try {
            ListPushDevicesByUserContext listPushDevicesByUserContext = notificationsContextFactory.getListPushDevicesByUserContext(pushDeviceList);

            // The authorization token wins when it is set; otherwise the auth token is copied, so
            // the listing authenticates the same way the delete did.
            if (context.getAuthorizationToken() != null) {
                listPushDevicesByUserContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                listPushDevicesByUserContext.setAuthToken(context.getAuthToken());
            }

            listPushDevicesByUserContext.setExpectedHttpResponseCode(200);
            // The listing is scoped by the deleted device's user id, so the device object must
            // still carry its owner's id after the delete.
            listPushDevicesByUserContext.setUserId(context.getPushDevice().getUserId());
            //Short pause on qa and dev hosts before listing the devices
            if(context.getRequestHost().contains("qa") || context.getRequestHost().contains("dev")){
                // Any request host containing either substring waits one second before listing,
                // and other hosts list at once; an interrupt during the wait lands in the catch
                // below.
                Thread.sleep(1000);
            }

            listPushDevicesByUserDriver.execute(listPushDevicesByUserContext);
            // The deleted device still exists if any listed device has its id.
            if(listPushDevicesByUserContext.getReturnedItems().stream().anyMatch(device -> context.getPushDevice().getId().equals(device.getId()))){
                throw new ValidationException(String.format("Push Device %s still exists after delete.", context.getPushDevice().getId()));
            }
        } catch (Exception e) {
            // This catch also receives the still-exists ValidationException thrown above, so that
            // message reaches the caller only as the cause of this one.
            String errMsg = String.format("%s performs a %s, which failed."
                    , this.getClass().getSimpleName()
                    , ListPushDevicesByUserDriver.class.getSimpleName());
            throw new ValidationException(errMsg, e);
        }
    }
}
