/*
 * Checks a 200 list-by-user response. First the self link is checked against the request path.
 * Then each expected device that has an id is matched to the returned device with the same id. A
 * match must pass its own state check, equal the expected device under validateEquals with false,
 * and pass a second link check built from its app id. An expected device with no match fails the
 * whole validation, while returned devices that were not expected are ignored.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.validators;

import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;

import java.util.Comparator;
import java.util.List;

public class ListPushDevicesByUserValidator<T extends ListPushDevicesByUserContext> implements Validator<T>{


    @Override
    public boolean canValidate(T context) {
        // Any other response code skips every check below.
        return context.getReturnedHttpResponseCode() == 200;
    }

    @Override
    public void validate(T context) throws ValidationException {

        try {
            // A link failure of any exception type is rethrown as a ValidationException, with the
            // original as its cause.
            LinksValidation.validateLinks(context.getReturnedSelfLink(), context.getRequestPath());
        } catch (Exception e) {
            String errMsg = String.format("%s performs a Links Validation Check, which failed."
                    , this.getClass().getSimpleName());
            throw new ValidationException(errMsg, e);
        }

        List<PushDevice> expectedPushDeviceList = context.getExpectedPushDevices();
        List<PushDevice> returnedPushDeviceList = context.getReturnedItems();

        // Both lists are sorted in place by app id, so the context's own lists are reordered.
        // Matching is by id, so the order only decides which missing device is reported first.
        expectedPushDeviceList.sort(Comparator.comparing(PushDevice::getAppId));
        returnedPushDeviceList.sort(Comparator.comparing(PushDevice::getAppId));

        for(int i = 0; i < expectedPushDeviceList.size(); i++) {
            PushDevice expectedPushDeviceItem = expectedPushDeviceList.get(i);
            // Expected devices without an id are skipped, so they can never cause a failure.
            if (expectedPushDeviceItem.getId() != null) {
                boolean isFound = false;
                // The scan does not stop at the first match, so a duplicated id in the response
                // has each copy validated.
                for (int j = 0; j < returnedPushDeviceList.size(); j++){
                    if (returnedPushDeviceList.get(j).getId().equals(expectedPushDeviceList.get(i).getId())) {
                        isFound = true;
                        PushDevice returnedPushDeviceItem = returnedPushDeviceList.get(j);
                        returnedPushDeviceItem.validateState();
                        expectedPushDeviceItem.validateEquals(returnedPushDeviceItem, false);

                        //Extra link validation for the device's appid path
                        String expectedLink = context.getRequestPath() + "/appid/" + returnedPushDeviceItem.getAppId();
                        // Example: request path /users/u1/pushdevices and app id a1 give
                        // /users/u1/pushdevices/appid/a1, checked against the same self link as
                        // the first check.
                        try {
                            LinksValidation.validateLinks(context.getReturnedSelfLink(), expectedLink);
                        } catch (Exception e) {
                            String errMsg = String.format("%s performs a Links Validation Check, which failed."
                                    , this.getClass().getSimpleName());
                            throw new ValidationException(errMsg, e);
                        }

                    }
                }
                if(!isFound){
                    // The message shows the expected device's device id, not the id that was used
                    // for matching.
                    throw new ValidationException("Push Device not found; Expected Device ID : " + expectedPushDeviceList.get(i).getDeviceId());
                }
            }
        }
    }

}
