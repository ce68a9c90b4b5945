/*
 * Carries out create, read, update, delete and batch-list calls for global messages. Each call
 * builds a context from NotificationsContextFactory, sets the token on it, runs the matching
 * driver and returns what the driver stored in the context. Both post methods go through one
 * private path, which also records the driver's returned command in an optional history. The
 * random post fills the product, app and event types with a fixed prefix, the class name and a
 * random suffix, and adds a random two-key event model and a random category list. Four drivers
 * are injected once; the list driver is fetched from the global injector on each call.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.DeleteGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ListGlobalMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.PostGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.UpdateGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.Category;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.DeleteGlobalMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.ListGlobalMessagesDriver;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.PostGlobalMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.ReadGlobalMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executiondrivers.UpdateGlobalMessageDriver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.simple.JSONObject;

/**
 * The Helper class for the HTTP calls of the Notification Service API.
 */
public class DefaultGlobalMessageHelper implements GlobalMessageHelper {

    /**
     * The helper asks this factory for a context on every call and keeps no context in fields.
     */
    private final NotificationsContextFactory notificationsContextFactory;

    /**
     * The post, read, update and delete drivers are injected once and reused; listing gets its
     * driver elsewhere.
     */
    private final PostGlobalMessageDriver postGlobalMessageDriver;

    private final ReadGlobalMessageDriver readGlobalMessageDriver;

    private final UpdateGlobalMessageDriver updateGlobalMessageDriver;

    private final DeleteGlobalMessageDriver deleteGlobalMessageDriver;

    /**
     * Guice passes the factory and the four drivers; the list driver is not among them.
     */
    @Inject
    public DefaultGlobalMessageHelper(NotificationsContextFactory notificationsContextFactory,
            PostGlobalMessageDriver postDriver, ReadGlobalMessageDriver readDriver, UpdateGlobalMessageDriver updateDriver, DeleteGlobalMessageDriver deleteDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.postGlobalMessageDriver = postDriver;
        this.readGlobalMessageDriver = readDriver;
        this.updateGlobalMessageDriver = updateDriver;
        this.deleteGlobalMessageDriver = deleteDriver;
    }

    /**
     * Each type string is the fixed prefix, the runtime simple class name, a label and a random
     * letters-or-digits string drawn with bounds 10 and 20. For this class the product type
     * therefore starts "QTST-DION-DefaultGlobalMessageHelper-HelperProductType-", and a subclass
     * would put its own name there. The filled message then goes through the same post path as
     * postGlobalMessage.
     */
    @Override
    public GlobalMessage postRandomGlobalMessage(String token, CommandStack history) throws Exception {
        GlobalMessage globalMessage = new GlobalMessage();
        globalMessage.setProductType("QTST-DION-" + getClass().getSimpleName() + "-HelperProductType-"
                + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        globalMessage.setAppType("QTST-DION-" + getClass().getSimpleName() + "-HelperAppType-"
                + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        globalMessage.setEventType("QTST-DION-" + getClass().getSimpleName() + "-HelperEventType-"
                + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        globalMessage.setEventModel(getRandomMessageObject());
        globalMessage.setCategories(getRandomCategoryList());
        return postGlobalMessage(globalMessage, token, history);
    }

    /**
     * Thin delegate to addGlobalMessage; the returned message is the one the driver stored in the
     * context, not the argument.
     */
    @Override
    public GlobalMessage postGlobalMessage(GlobalMessage newGlobalMessage, String token, CommandStack history) throws Exception {
        return addGlobalMessage(newGlobalMessage, token, history);
    }

    /**
     * A null batchId leaves whatever batch id the factory put into the context, and a non-null one
     * overrides it. The result is read from the context after the driver has run.
     */
    @Override
    public GlobalMessage readGlobalMessage(GlobalMessage expectedGlobalMessage, String batchId, String token) throws Exception {
        ReadGlobalMessageContext readContext = notificationsContextFactory.getReadGlobalMessageContext(expectedGlobalMessage);
        readContext.setAuthorizationToken(token);
        if (batchId != null) {
            readContext.setBatchId(batchId);
        }
        readGlobalMessageDriver.execute(readContext);
        return readContext.getReturnedGlobalMessage();
    }

    /**
     * Sends the modified message under the given token and returns the message the driver stored
     * in the context.
     */
    @Override
    public GlobalMessage updateGlobalMessage(GlobalMessage modifiedGlobalMessage, String token) throws Exception {
        UpdateGlobalMessageContext updateContext = notificationsContextFactory.getUpdateGlobalMessageContext(modifiedGlobalMessage);
        updateContext.setAuthorizationToken(token);
        updateGlobalMessageDriver.execute(updateContext);
        return updateContext.getReturnedGlobalMessage();
    }

    /**
     * A null message returns at once with no request, so cleanup code can pass a message that was
     * never created.
     */
    @Override
    public void deleteGlobalMessage(GlobalMessage globalMessage, String token) throws Exception {
        if (globalMessage == null) {
            return;
        }
        DeleteGlobalMessageContext deleteContext = notificationsContextFactory.getDeleteGlobalMessageContext(globalMessage);
        deleteContext.setAuthorizationToken(token);
        deleteGlobalMessageDriver.execute(deleteContext);
    }

    /**
     * Returns null for a null message without any request; otherwise lists the messages under that
     * message's batch id.
     */
    @Override
    public List<GlobalMessage> listGlobalMessageByBatchId(GlobalMessage globalMessage, String token) throws Exception {
        if (globalMessage == null) {
            return null;
        }
        // The factory gets a new empty list, so no expected items are set for this call.
        ListGlobalMessagesContext listContext = notificationsContextFactory.getListGlobalMessagesContext(new ArrayList<GlobalMessage>());
        listContext.setAuthorizationToken(token);
        // Replaces the context's path with the batch path built from the message's batch id.
        listContext.setRequestPath("/globalmessages/batches/" + globalMessage.getBatchId());
        // The batch path answers 200 with the message, unlike the plain list the context expects.
        listContext.setExpectedHttpResponseCode(200);
        // The list driver is fetched from the shared injector on each call instead of being held
        // in a field.
        ListGlobalMessagesDriver listGlobalMessageDriver = (ListGlobalMessagesDriver) InjectorFactory.getInjector().getInstance(
                ListGlobalMessagesDriver.class);
        listGlobalMessageDriver.execute(listContext);
        return listContext.getReturnedItems();
    }

    /**
     * Single post path for both public post methods. The driver returns a command for the executed
     * request, and it is pushed onto history only when history is not null. Callers passing null
     * get the message back with nothing recorded.
     */
    private GlobalMessage addGlobalMessage(GlobalMessage newGlobalMessage, String authToken, CommandStack history) throws Exception {
        PostGlobalMessageContext createContext = notificationsContextFactory.getPostGlobalMessageContext(newGlobalMessage);
        createContext.setAuthorizationToken(authToken);
        Command<PostGlobalMessageContext> command = postGlobalMessageDriver.execute(createContext);
        if (history != null) {
            history.push(command);
        }
        return createContext.getReturnedGlobalMessage();
    }

    /**
     * Builds an event model with two entries, each a random key drawn with bounds 2 and 6 mapped
     * to a random value drawn with bounds 10 and 20. If both keys come out equal, the second put
     * replaces the first and the object holds one entry.
     */
    @SuppressWarnings("unchecked")
    private JSONObject getRandomMessageObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(DataGenerator.generateRandomString(2, 6, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"),
                DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        jsonObject.put(DataGenerator.generateRandomString(2, 6, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"),
                DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        return jsonObject;
    }

    /**
     * Draws a count from DataGenerator with bounds 1 and 8 and adds that many categories. Each
     * gets type PRODUCT when a random number with bounds 1 and 100 is even, and ROLE when it is
     * odd, so 42 gives PRODUCT and 17 gives ROLE. Each value is a random string upper-cased, so
     * "aB3cd" becomes "AB3CD".
     */
    private List<Category> getRandomCategoryList() {
        int maxList = DataGenerator.generateRandomInt(1, 8);
        List<Category> tempCategoryList = new ArrayList<Category>();
        for (int i = 0; i < maxList; i++) {
            int tempInt = DataGenerator.generateRandomInt(1, 100);
            String type = ((tempInt % 2) == 0) ? "PRODUCT" : "ROLE";
            // Index i always equals the current size here, so this appends; the new category is
            // then filled in place through get(i).
            tempCategoryList.add(i, new Category());
            tempCategoryList.get(i).setType(type);
            tempCategoryList.get(i).setValue(
                    DataGenerator.generateRandomString(5, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789").toUpperCase());
        }
        return tempCategoryList;
    }
}
