/*
 * Checks a push-device update by listing the owner's devices with the modified device as the only
 * expected entry. It runs only for 200 responses. The list context comes from the context factory,
 * carries the update's token and the modified device's user id, and is run by the list driver. No
 * comparison happens in this class itself. Any exception from building or running the listing is
 * rethrown as a ValidationException that names this class and the driver.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers.ListPushDevicesByUserDriver;

import java.util.ArrayList;
import java.util.List;

public class UpdatePushDeviceValidator<T extends UpdatePushDeviceContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ListPushDevicesByUserDriver listPushDevicesByUserDriver;


    @Inject
    public UpdatePushDeviceValidator(NotificationsContextFactory notificationsContextFactory, ListPushDevicesByUserDriver listPushDevicesByUserDriver){
        this.notificationsContextFactory = notificationsContextFactory;
        this.listPushDevicesByUserDriver = listPushDevicesByUserDriver;
    }

    /**
     * Runs only when the update returned 200; other codes skip the follow-up listing.
     */
    @Override
    public boolean canValidate(T context) {
        // Other codes leave the device unchecked, even when they were the expected outcome.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {
        // A one-element list holding the modified device. The same list instance goes to the
        // factory and to setExpectedPushDevices.
        List<PushDevice> expectedPushDevicesList = new ArrayList<>();
        expectedPushDevicesList.add(context.getModifiedPushDevice());
        try{
            ListPushDevicesByUserContext listPushDevicesByUserContext =  notificationsContextFactory.getListPushDevicesByUserContext(expectedPushDevicesList);
            // Same precedence as the delete check: the authorization token if it is set, otherwise
            // the auth token.
            if (context.getAuthorizationToken() != null) {
                listPushDevicesByUserContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                listPushDevicesByUserContext.setAuthToken(context.getAuthToken());
            }

            // Because the lookup uses the modified device's user id, a device whose owner was
            // changed is looked for under its new owner.
            listPushDevicesByUserContext.setUserId(context.getModifiedPushDevice().getUserId());
            listPushDevicesByUserContext.setExpectedPushDevices(expectedPushDevicesList);
            listPushDevicesByUserDriver.execute(listPushDevicesByUserContext);

        } catch (Exception e) {
            String errMsg = String.format("%s performs a %s, which failed."
                    , this.getClass().getSimpleName()
                    , ListPushDevicesByUserDriver.class.getSimpleName());
            throw new ValidationException(errMsg, e);
        }

    }
}
