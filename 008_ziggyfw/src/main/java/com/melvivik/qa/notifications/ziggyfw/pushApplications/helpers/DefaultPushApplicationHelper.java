/*
 * Implements the push application helper by turning each create, read, list, update and delete
 * request into a context from NotificationsContextFactory, handing it to the matching execution
 * driver, and reading the result back off that same context. Every service call runs in the same
 * order: build the context from the input, set the caller's token, optionally override the
 * expected HTTP status, then execute the driver. Only the post call records its Command, and only
 * on a caller-supplied CommandStack. createRandomPushApplication and getRandomContactDetails build
 * unsaved test data locally and make no driver call.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.DeletePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ListPushApplicationsByAppNameContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.PostPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.UpdatePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.DeletePushApplicationDriver;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.ListPushApplicationsByAppNameDriver;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.PostPushApplicationDriver;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.ReadPushApplicationDriver;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executiondrivers.UpdatePushApplicationDriver;

import java.util.List;

import org.json.JSONException;
import org.json.simple.JSONObject;

public class DefaultPushApplicationHelper implements PushApplicationHelper
{
    // Members
    private final NotificationsContextFactory notificationsContextFactory;
    /**
     * There is one execution driver per operation, and each one is used by exactly one method
     * below.
     */
    private final PostPushApplicationDriver postPushApplicationDriver;
    private final ReadPushApplicationDriver readPushApplicationDriver;
    private final ListPushApplicationsByAppNameDriver listPushApplicationsByAppNameDriver;
    private final DeletePushApplicationDriver deletePushApplicationDriver;
    private final UpdatePushApplicationDriver updatePushApplicationDriver;

    /**
     * Guice supplies all six collaborators through this constructor; the fields are final, so the
     * helper keeps the same factory and drivers for its whole lifetime.
     */
    @Inject
    public DefaultPushApplicationHelper(NotificationsContextFactory notificationsContextFactory, PostPushApplicationDriver postPushApplicationDriver, ReadPushApplicationDriver readPushApplicationDriver, ListPushApplicationsByAppNameDriver listPushApplicationsByAppNameDriver, DeletePushApplicationDriver deletePushApplicationDriver, UpdatePushApplicationDriver updatePushApplicationDriver)
    {
        // Initialize Helpers and Drivers
        this.notificationsContextFactory = notificationsContextFactory;
        this.postPushApplicationDriver = postPushApplicationDriver;
        this.readPushApplicationDriver = readPushApplicationDriver;
        this.listPushApplicationsByAppNameDriver = listPushApplicationsByAppNameDriver;
        this.deletePushApplicationDriver = deletePushApplicationDriver;
        this.updatePushApplicationDriver = updatePushApplicationDriver;
    }

    // Push Application Create/Delete Methods
    @Override
    public PushApplication createRandomPushApplication() throws Exception
    {
        // Create Push Application Object and attributes
        PushApplication pushApplication = new PushApplication();
        // Each text field is a fixed prefix plus a random suffix from DataGenerator, drawn from
        // the 62 ASCII letters and digits with bounds 10 and 20. Repeated calls therefore give
        // different values that share a searchable prefix.
        pushApplication.setPushAppEndpoint("QTST-DION-TestAppEndpoint-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        pushApplication.setAppName("QTST-DION-TestAppName-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        pushApplication.setDescription("QTST-DION-TestDescription-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        pushApplication.setPlatform("QTST-DION-TestPlatform-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        // Contact details are a JSON object built by getRandomContactDetails below, so this method
        // can fail with whatever that call throws; no other fields are set here.
        pushApplication.setContactDetails(getRandomContactDetails());

        // Return Result
        return pushApplication;
    }

    /**
     * Posts newPushApplication with the given token and returns the push application the driver
     * stored on the context, which may differ from the input. A null expectedStatus keeps the
     * context's default expected code, while a value such as 400 replaces it. When history is
     * non-null the executed Command is pushed onto it so the caller can walk the stack later; a
     * null history skips recording.
     */
    @Override
    public PushApplication postPushApplication(PushApplication newPushApplication, String token, CommandStack history, Integer expectedStatus) throws Exception
    {
        // Setup Post Push Application Context
        PostPushApplicationContext createContext = notificationsContextFactory.getPostPushApplicationContext(newPushApplication);
        createContext.setAuthorizationToken(token);
        if (expectedStatus != null) createContext.setExpectedHttpResponseCode(expectedStatus);

        // Call the Push Application Service and add Command to History
        Command<PostPushApplicationContext> command = postPushApplicationDriver.execute(createContext);
        if (history != null)
        {
            history.push(command);
        }

        // Return Result
        return createContext.getReturnedPushApplication();
    }

    /**
     * Unlike post and update, this method takes no expectedStatus, so the read context keeps its
     * default expected code. It returns whatever push application the driver placed on the
     * context.
     */
    @Override
    public PushApplication readPushApplication(PushApplication expectedPushApplication, String token) throws Exception
    {
        // Setup Read Push Application Context
        ReadPushApplicationContext readContext = notificationsContextFactory.getReadPushApplicationContext(expectedPushApplication);
        readContext.setAuthorizationToken(token);

        // Call the Push Application service and return result
        readPushApplicationDriver.execute(readContext);
        return readContext.getReturnedPushApplication();
    }

    /**
     * The expected list is handed to the factory to build the context, and no expected status can
     * be set. The result is the list of items the driver stored on the context.
     */
    @Override
    public List<PushApplication> listPushApplicationsByAppName(List<PushApplication> expectedPushApplications, String token) throws Exception
    {
        // Setup Read Push Application Context
        ListPushApplicationsByAppNameContext readContext = notificationsContextFactory.getListPushApplicationsByAppNameContext(expectedPushApplications);
        readContext.setAuthorizationToken(token);

        // Call the Push Application service and return result
        listPushApplicationsByAppNameDriver.execute(readContext);
        return readContext.getReturnedItems();
    }

    /**
     * A null pushApplication returns at once without calling the service, so callers may pass a
     * value that was never created. Otherwise nothing is returned and only the driver call has
     * effect.
     */
    @Override
    public void deletePushApplication(PushApplication pushApplication, String token) throws Exception
    {
        // Return if there's nothing to be deleted
        if(pushApplication == null)
        {
            return;
        }

        // Setup Delete Push Application Context
        DeletePushApplicationContext deleteContext = notificationsContextFactory.getDeletePushApplicationContext(pushApplication);
        deleteContext.setAuthorizationToken(token);

        // Call the Push Application service
        deletePushApplicationDriver.execute(deleteContext);
    }

    /**
     * Follows the same steps as postPushApplication, but nothing is pushed to a command stack. The
     * returned object is the driver's result, not modifedPushApplication itself.
     */
    @Override
    public PushApplication updatePushApplication(PushApplication modifedPushApplication, String token, Integer expectedStatus) throws Exception
    {
        // Setup Update Push Application Context
        UpdatePushApplicationContext updateContext = notificationsContextFactory.getUpdatePushApplicationContext(modifedPushApplication);
        updateContext.setAuthorizationToken(token);
        if (expectedStatus != null) updateContext.setExpectedHttpResponseCode(expectedStatus);

        // Call the Push Application Service and return result
        updatePushApplicationDriver.execute(updateContext);
        return updateContext.getReturnedPushApplication();
    }

    // Utility Methods
    @Override
    public JSONObject getRandomContactDetails() throws JSONException
    {
        // Builds a JSON object with four string entries. The name is two prefixed random parts
        // separated by a space, the email is a prefixed local part at a random domain ending in
        // .com, the phone is built from digits only, and the team is prefixed.
        JSONObject contactDetailsObject = new JSONObject();
        contactDetailsObject.put("name", "QTST-FIRST-" + DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + " QTST-LAST-" + DataGenerator.generateRandomString(5, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        contactDetailsObject.put("email", "QTST-EMAIL" + DataGenerator.generateRandomString(2, 5, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + "@" + DataGenerator.generateRandomString(2, 5, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + ".com");
        // The phone is three digit groups joined by hyphens, with bounds 3,3 then 3,3 then 4,4,
        // giving a shape like 123-456-7890.
        contactDetailsObject.put("phone", DataGenerator.generateRandomString(3, 3, "0123456789") + "-" + DataGenerator.generateRandomString(3, 3, "0123456789") + "-" + DataGenerator.generateRandomString(4, 4, "0123456789"));
        contactDetailsObject.put("team", "QTST-TEAM-" + DataGenerator.generateRandomString(5, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));

        return contactDetailsObject;
    }
}
