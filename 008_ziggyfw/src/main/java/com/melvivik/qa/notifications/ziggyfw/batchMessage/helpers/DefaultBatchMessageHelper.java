package com.melvivik.qa.notifications.ziggyfw.batchMessage.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.DeleteBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ListBatchMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.PostBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.DeleteBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ListBatchMessagesDriver;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.PostBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executiondrivers.ReadBatchMessageDriver;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.simple.JSONObject;

/**
 * Each operation follows the same steps. It gets a context from the factory, sets the
 * authorization token, runs one driver and returns what that driver's executor stored on the
 * context.
 */
public class DefaultBatchMessageHelper implements BatchMessageHelper {
    private final NotificationsContextFactory notificationsContextFactory;
    private final PostBatchMessageDriver postBatchMessageDriver;
    private final ReadBatchMessageDriver readBatchMessageDriver;
    private final DeleteBatchMessageDriver deleteBatchMessageDriver;
    private final ListBatchMessagesDriver listBatchMessagesDriver;

    /**
     * Initializes an instance of this class for a given {@link NotificationsContextFactory} and related drivers
     * @param notificationsContextFactory a {@link NotificationsContextFactory}
     * @param postBatchMessageDriver a {@link PostBatchMessageDriver}
     */
    @Inject
    public DefaultBatchMessageHelper(NotificationsContextFactory notificationsContextFactory,
                                     PostBatchMessageDriver postBatchMessageDriver,
                                     ReadBatchMessageDriver readBatchMessageDriver,
                                     DeleteBatchMessageDriver deleteBatchMessageDriver,
                                     ListBatchMessagesDriver listBatchMessagesDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.postBatchMessageDriver = postBatchMessageDriver;
        this.readBatchMessageDriver = readBatchMessageDriver;
        this.deleteBatchMessageDriver = deleteBatchMessageDriver;
        this.listBatchMessagesDriver = listBatchMessagesDriver;
    }

    /**
     * Posts a randomly generated {@link BatchMessage} for the given specified authorization token
     * @param  token the authorization token for the request
     * @param history a {@link com.melvivik.qa.common.ziggyfw.datastructures.CommandStack} to push any undo actions to
     * @return a BatchMessage object
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public BatchMessage postRandomBatchMessage(String token, CommandStack history) throws Exception {
        //Generate batch
        BatchMessage batchMessage = new BatchMessage();
        // A fresh random UUID is used as the batch id, so each generated message starts in a batch
        // of its own.
        batchMessage.setBatchId(UUID.randomUUID().toString());
        // Each type is a fixed prefix, then the runtime class's simple name, then 10 to 20 random
        // alphanumerics. For this class that gives
        // "QTST-DION-DefaultBatchMessageHelper-HelperProductType-" followed by the random part. A
        // subclass changes the prefix.
        batchMessage.setProductType("QTST-DION-" + this.getClass().getSimpleName() + "-HelperProductType-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        batchMessage.setAppType("QTST-DION-" + this.getClass().getSimpleName() + "-HelperAppType-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        batchMessage.setEventType("QTST-DION-" + this.getClass().getSimpleName() + "-HelperEventType-" + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        // The event model is a JSON object with up to two random entries.
        batchMessage.setEventModel(getRandomMessageObject());
        batchMessage.setRecipientIds(getRandomRecipientList());

        // The history is passed through unchanged. A null history means no undo is recorded.
        return postBatchMessage(batchMessage, token, history);
    }

    /**
     * Posts the specified {@link BatchMessage} for the given specified authorization token
     * @param  newBatchMessage the BatchMessage to post
     * @param  token the authorization token for the request
     * @param history a {@link com.melvivik.qa.common.ziggyfw.datastructures.CommandStack} to push any undo actions to
     * @return a BatchMessage object
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public BatchMessage postBatchMessage(BatchMessage newBatchMessage, String token, CommandStack history) throws Exception {
        return addBatchMessage(newBatchMessage, token, history);
    }

    /**
     * Reads a {@link BatchMessage} for the given specified authorization token
     * @param  token the authorization token for the request
     * @param expectedBatchMessage the expected BatchMessage to read
     * @return the actual BatchMessage
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public BatchMessage readBatchMessage(BatchMessage expectedBatchMessage, String token) throws Exception {
        // The expected message is handed to the factory. When no path is preset, its id forms the
        // read path, so it must carry an id.
        ReadBatchMessageContext readContext = notificationsContextFactory.getReadBatchMessageContext(expectedBatchMessage);
        readContext.setAuthorizationToken(token);

        readBatchMessageDriver.execute(readContext);

        // This is set only on a 200 response. Otherwise it is whatever the context held before the
        // call.
        return readContext.getReturnedBatchMessage();
    }

    /**
     * Deletes a {@link BatchMessage} for the given specified authorization token
     * @param batchMessage the BatchMessage object to delete
     * @param batchId the batch id to delete under or null
     * @param token the authorization token for the request
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public void deleteBatchMessage(BatchMessage batchMessage, String batchId, String token) throws Exception {
        // A null message is a no-op, so cleanup can run even when the post never produced a
        // message.
        if (batchMessage == null) {
            return;
        }

        DeleteBatchMessageContext deleteContext = notificationsContextFactory.getDeleteBatchMessageContext(batchMessage);
        deleteContext.setAuthorizationToken(token);
        // Leaving the batch id unset makes the executor delete by message id. A non-null value
        // switches the request to the batch path.
        if (batchId != null) {
            deleteContext.setBatchId(batchId);
        }

        deleteBatchMessageDriver.execute(deleteContext);
    }

    /**
     * Lists all {@link BatchMessage}s for the given specified authorization token
     * @param batchId the batch id to list all under
     * @param token the authorization token for the request
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public List<BatchMessage> listBatchMessages(String batchId, String token) throws Exception {
        // The context starts from an empty list. The batch id is set even when null.
        ListBatchMessagesContext listContext = notificationsContextFactory.getListBatchMessagesContext(new ArrayList<>());
        listContext.setAuthorizationToken(token);
        listContext.setBatchId(batchId);

        listBatchMessagesDriver.execute(listContext);
        return listContext.getReturnedItems();
    }

    /**
     * Creates the specified {@link BatchMessage}
     * @param newBatchMessage the BatchMessage object to create
     * @param authToken the authorization token for the request
     * @param history a {@link com.melvivik.qa.common.ziggyfw.datastructures.CommandStack} to push any undo actions to
     * @return the created BatchMessage
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    private BatchMessage addBatchMessage(BatchMessage newBatchMessage, String authToken, CommandStack history) throws Exception {
        //Create the batch message
        PostBatchMessageContext createContext = notificationsContextFactory.getPostBatchMessageContext(newBatchMessage);
        createContext.setAuthorizationToken(authToken);

        // The returned Command is what the stack later undoes. It is pushed without checking the
        // response code. If execute throws, nothing is pushed.
        Command<PostBatchMessageContext> command = postBatchMessageDriver.execute(createContext);
        if (history != null) {
            //Push command to stack for undo if necessary
            history.push(command);
        }

        // This is populated only on a 202 response.
        return createContext.getReturnedBatchMessage();
    }

    private JSONObject getRandomMessageObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Keys are 2 to 6 characters long. If the two random keys happen to match, the second put
        // replaces the first and the object has one entry.
        jsonObject.put(DataGenerator.generateRandomString(2, 6, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"), DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        jsonObject.put(DataGenerator.generateRandomString(2, 6, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"), DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        return jsonObject;
    }

    private List<String> getRandomRecipientList() {
        List<String> myString = new ArrayList<>();
        // Between 2 and 20 recipients are generated.
        int max = DataGenerator.generateRandomInt(2, 20);
        for (int i = 0; i < max; i++) {
            // Adding at index i is the same as appending, because the list grows in order. Each id
            // is exactly 10 characters, and duplicates are not prevented.
            myString.add(i, DataGenerator.generateRandomString(10, 10, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        }

        return myString;
    }
}
