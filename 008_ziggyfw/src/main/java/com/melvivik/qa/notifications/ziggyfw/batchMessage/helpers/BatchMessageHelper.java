package com.melvivik.qa.notifications.ziggyfw.batchMessage.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;

import java.util.List;

/**
 * Batch message operations for tests. The post methods push an undo command onto the given
 * CommandStack, so created messages can be rolled back. Delete takes an optional batch id: null
 * deletes by message, and non-null deletes by batch. List takes a batch id or null. Read returns
 * the parsed message, which may be absent when the call did not succeed.
 */
public interface BatchMessageHelper {

    /**
     * Posts a randomly generated {@link BatchMessage} for the given specified authorization token
     * @param  token the authorization token for the request
     * @param history a {@link com.melvivik.qa.common.ziggyfw.datastructures.CommandStack} to push any undo actions to
     * @return a BatchMessage object
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public BatchMessage postRandomBatchMessage(String token, CommandStack history) throws Exception;

    /**
     * Posts the specified {@link BatchMessage} for the given specified authorization token
     * @param  newBatchMessage the BatchMessage to post
     * @param  token the authorization token for the request
     * @param history a {@link com.melvivik.qa.common.ziggyfw.datastructures.CommandStack} to push any undo actions to
     * @return a BatchMessage object
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public BatchMessage postBatchMessage(BatchMessage newBatchMessage, String token, CommandStack history) throws Exception;

    /**
     * Reads a {@link BatchMessage} for the given specified authorization token
     * @param expectedBatchMessage the BatchMessage to read
     * @param  token the authorization token for the request
     * @return a BatchMessage object
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public BatchMessage readBatchMessage(BatchMessage expectedBatchMessage, String token) throws Exception;

    /**
     * Deletes a {@link BatchMessage} for the given specified authorization token
     * @param batchMessage the BatchMessage to delete
     * @param batchId the batch id under which to delete or null
     * @param  token the authorization token for the request
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    public void deleteBatchMessage(BatchMessage batchMessage, String batchId, String token) throws Exception;

    /**
     * Lists all {@link BatchMessage}s for the given specified authorization token and batch id or null
     * @param batchId the batch id to list under or null
     * @param  token the authorization token for the request
     * @return a list of BatchMessages
     */
    public List<BatchMessage> listBatchMessages(String batchId, String token) throws Exception;
}
