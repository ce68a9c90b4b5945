/*
 * Describes a PUT that updates a global message, expecting a 200 reply. The message given through
 * assisted injection is stored as modifiedGlobalMessage. A message that comes back can be stored
 * in returnedGlobalMessage, so both are available for comparison. A checkStatus flag travels with
 * the context and starts switched on.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;

public class UpdateGlobalMessageContext extends NotificationsContext {

    private GlobalMessage modifiedGlobalMessage;
    /**
     * Null until setReturnedGlobalMessage is called.
     */
    private GlobalMessage returnedGlobalMessage;
    /**
     * Read through isCheckStatus; the constructor sets it to true, and setCheckStatus can turn it
     * off.
     */
    private boolean checkStatus;

    @Inject
    public UpdateGlobalMessageContext(@Assisted GlobalMessage expectedGlobalMessage) throws Exception {
        // The constructor argument is named expectedGlobalMessage but is stored in
        // modifiedGlobalMessage; this class has no separate expected field.
        setModifiedGlobalMessage(expectedGlobalMessage);
        setCheckStatus(true);
        setExpectedHttpResponseCode(200);
        setRequestMethod("PUT");
    }

    /**
     * @return the modifiedGlobalMessage
     */
    public GlobalMessage getModifiedGlobalMessage() {
        return modifiedGlobalMessage;
    }

    /**
     * @param modifiedGlobalMessage
     *            the modifiedGlobalMessage to set
     */
    public void setModifiedGlobalMessage(GlobalMessage modifiedGlobalMessage) {
        this.modifiedGlobalMessage = modifiedGlobalMessage;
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
     * @return the checkStatus
     */
    public boolean isCheckStatus() {
        return checkStatus;
    }

    /**
     * @param checkStatus
     *            the checkStatus to set
     */
    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }
}
