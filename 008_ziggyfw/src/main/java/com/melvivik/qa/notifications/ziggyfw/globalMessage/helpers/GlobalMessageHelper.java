/*
 * Declares the global message operations that tests call: post (random or given), read, update,
 * delete and list by batch id, each under an authorization token. The two post methods also take a
 * command history. Every method may throw a checked exception.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

import java.util.List;

/**
 * The Helper interface for the HTTP calls of the Notification Service API.
 */
public interface GlobalMessageHelper {

    public GlobalMessage postRandomGlobalMessage(String token, CommandStack history) throws Exception;

    public GlobalMessage postGlobalMessage(GlobalMessage newGlobalMessage, String token, CommandStack history) throws Exception;

    public GlobalMessage readGlobalMessage(GlobalMessage expectedGlobalMessage, String batchId, String token) throws Exception;

    public GlobalMessage updateGlobalMessage(GlobalMessage modifiedGlobalMessage, String token) throws Exception;

    public void deleteGlobalMessage(GlobalMessage globalMessage, String token) throws Exception;

    public List<GlobalMessage> listGlobalMessageByBatchId(GlobalMessage globalMessage, String token) throws Exception;

}
