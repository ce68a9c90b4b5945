/*
 * Describes a GET that reads back one global message and holds what it should be compared with.
 * The expected message arrives through assisted injection and the expected reply code is 200. The
 * message read back is kept apart in returnedGlobalMessage, so the two can be checked against each
 * other, for example with GlobalMessage.validateEquals.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

public class ReadGlobalMessageContext extends NotificationsContext {

    /**
     * Stays null until setReturnedGlobalMessage is called; the constructor does not fill it.
     */
    private GlobalMessage returnedGlobalMessage;
    private GlobalMessage expectedGlobalMessage;
    private String batchId;

    @Inject
    public ReadGlobalMessageContext(@Assisted GlobalMessage expectedGlobalMessage) throws Exception {
        setExpectedGlobalMessage(expectedGlobalMessage);
        // The batch id starts null and stays so unless setBatchId is called.
        setBatchId(null);
        setExpectedHttpResponseCode(200);
        setRequestMethod("GET");
    }

    /**
     * @return the returnedGlobalMessage
     */
    public GlobalMessage getReturnedGlobalMessage() {
        return returnedGlobalMessage;
    }

    /**
     * @param returnedGlobalMessage
     *            the returnedGlobalMessage to set
     */
    public void setReturnedGlobalMessage(GlobalMessage returnedGlobalMessage) {
        this.returnedGlobalMessage = returnedGlobalMessage;
    }

    /**
     * @return the expectedGlobalMessage
     */
    public GlobalMessage getExpectedGlobalMessage() {
        return expectedGlobalMessage;
    }

    /**
     * @param expectedGlobalMessage
     *            the expectedGlobalMessage to set
     */
    public void setExpectedGlobalMessage(GlobalMessage expectedGlobalMessage) {
        this.expectedGlobalMessage = expectedGlobalMessage;
    }

    /**
     * @return the batchId
     */
    public String getBatchId() {
        return batchId;
    }

    /**
     * @param batchId
     *            the batchId to set
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

}
