/*
 * Exercises push device registration, re-registration, listing and deletion through
 * DefaultPushDeviceHelper, then checks two validators on their own. Each test builds its own
 * device with randomDevice, so lists by user see only that test's device. TOKEN and get are not
 * declared here and come from the base class. The validators are taken from the Guice injector
 * with a TypeLiteral key, because Guice needs the full generic type to find a parameterized
 * binding.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.NotificationsStandInTest;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.helpers.DefaultPushDeviceHelper;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.validators.DeletePushDeviceValidator;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.validators.UpdatePushDeviceValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The push device jobs of DefaultPushDeviceHelper against the notifications stand-in.
 */
public class PushDeviceJobsTest extends NotificationsStandInTest {

    /**
     * Starts from the helper's random device data, then overwrites the user id with a QTST-
     * prefixed random UUID and sets a fixed app id, so the device's user is unique to this call.
     */
    private static PushDevice randomDevice(DefaultPushDeviceHelper helper) throws Exception {
        PushDevice device = helper.createRandomPushDeviceData();
        device.setUserId("QTST-" + UUID.randomUUID());
        device.setAppId("QTST-app");
        return device;
    }

    @Test
    public void deviceIsRegisteredReRegisteredListedAndDeleted() throws Exception {
        DefaultPushDeviceHelper helper = get(DefaultPushDeviceHelper.class);
        PushDevice device = randomDevice(helper);
        PushDevice registered = helper.updatePushDevice(device, TOKEN, null);
        // A first registration must come back with an endpoint assigned.
        Assert.assertNotNull(registered.getPushDeviceEndpoint());

        // Registering the same device again updates it in place.
        device.setDeviceToken("QTST-DION-TestToken-renewed");
        PushDevice renewed = helper.updatePushDevice(device, TOKEN, null);
        // The same id shows the second call changed the existing record instead of adding a new
        // one, and the token check shows the new token was stored.
        Assert.assertEquals(renewed.getId(), registered.getId());
        Assert.assertEquals(renewed.getDeviceToken(), "QTST-DION-TestToken-renewed");

        // The list is wrapped in an ArrayList so the helper gets a modifiable list; exactly one
        // device is expected for this unique user.
        Assert.assertEquals(helper.listPushDevicesByUser(new ArrayList<>(List.of(renewed)), TOKEN).size(), 1);
        helper.deletePushDevice(renewed, TOKEN);
        // Lists by the original device object, which shares its user id with renewed, and expects
        // nothing to be left after the delete.
        Assert.assertTrue(helper.listPushDevicesByUser(new ArrayList<>(List.of(device)), TOKEN).isEmpty());
    }

    @Test
    public void deleteValidatorFindsADeviceThatIsStillListed() throws Exception {
        DefaultPushDeviceHelper helper = get(DefaultPushDeviceHelper.class);
        PushDevice registered = helper.updatePushDevice(randomDevice(helper), TOKEN, null);
        // The delete context is built for a device that was never deleted, so the validator's
        // read-back still finds it.
        DeletePushDeviceContext context = get(NotificationsContextFactory.class).getDeletePushDeviceContext(registered);
        context.setAuthorizationToken(TOKEN);
        DeletePushDeviceValidator<DeletePushDeviceContext> validator = InjectorFactory.getInjector().getInstance(
                Key.get(new TypeLiteral<DeletePushDeviceValidator<DeletePushDeviceContext>>() { }));

        // The validator must fail, and the message of the wrapped cause names the device id: for
        // id 42 it reads "Push Device 42 still exists after delete.".
        ValidationException thrown = Assert.expectThrows(ValidationException.class, () -> validator.validate(context));
        Assert.assertEquals(thrown.getCause().getMessage(), "Push Device " + registered.getId() + " still exists after delete.");
    }

    @Test
    public void registrationValidatorRunsOnTheCodeARegistrationAnswers() throws Exception {
        UpdatePushDeviceValidator<UpdatePushDeviceContext> validator =
                InjectorFactory.getInjector().getInstance(
                        Key.get(new TypeLiteral<UpdatePushDeviceValidator<UpdatePushDeviceContext>>() { }));
        UpdatePushDeviceContext context = get(NotificationsContextFactory.class).getPostPushDeviceContext(new PushDevice());
        // The returned code is set equal to the expected code with no request sent, so canValidate
        // sees a successful registration answer.
        context.setReturnedHttpResponseCode(context.getExpectedHttpResponseCode());

        Assert.assertTrue(validator.canValidate(context));
    }
}
