/*
 * Holds the request settings and the target item for deleting one suppressed email entry. It is
 * set up as a DELETE that expects 200 and a null response content type. It also carries a flag
 * that selects deletion by id.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

public class DeleteSuppressedEmailContext extends NotificationsContext {
    /**
     * Supplied through the assisted factory argument at construction, and can be replaced later
     * through the setter.
     */
    private SuppressedEmailItem suppressedEmailItem;
    // Whether to delete by id. Choice is randomized by the undo context
    private boolean deleteById;

    @Inject
    public DeleteSuppressedEmailContext(@Assisted SuppressedEmailItem suppressedEmailItem) throws Exception{
        setSuppressedEmailItem(suppressedEmailItem);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(200);
        setExpectedResponseContentType(null);
    }

    //Getters and Setters
    public SuppressedEmailItem getSuppressedEmailItem(){
        return suppressedEmailItem;
    }
    public void setSuppressedEmailItem(SuppressedEmailItem suppressedEmailItem){
        this.suppressedEmailItem = suppressedEmailItem;
    }
    public boolean isDeleteById(){ return deleteById; }
    /**
     * Left false unless set; the post context's undo builder sets it to a random value.
     */
    public void setDeleteById(boolean deleteById){ this.deleteById = deleteById; }
}
