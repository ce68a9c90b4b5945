/*
 * Describes a POST that creates a suppressed email entry, expects 200, and records the item the
 * service returns. As an undoable context it can build the matching delete context. It does so
 * only after a 200 response code has been recorded, and it uses the returned item rather than the
 * one that was sent.
 */
package com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;

public class PostSuppressedEmailContext extends NotificationsContext implements UndoableContext<DeleteSuppressedEmailContext> {

    private SuppressedEmailItem newSuppressedEmailItem;
    private SuppressedEmailItem returnedSuppressedEmailItem;
    /**
     * Used only by getUndoContext to create the delete context.
     */
    private final NotificationsContextFactory notificationsContextFactory;

    @Inject
    public PostSuppressedEmailContext(@Assisted SuppressedEmailItem newSuppressedEmailItem, NotificationsContextFactory notificationsContextFactory) throws Exception {
        this.notificationsContextFactory = notificationsContextFactory;
        setNewSuppressedEmailItem(newSuppressedEmailItem);
        setExpectedHttpResponseCode(200);
        setRequestMethod("POST");
    }

    //Getters and Setters
    public SuppressedEmailItem getNewSuppressedEmailItem() {
        return newSuppressedEmailItem;
    }
    public void setNewSuppressedEmailItem(SuppressedEmailItem newSuppressedEmailItem) {
        this.newSuppressedEmailItem = newSuppressedEmailItem;
    }
    public SuppressedEmailItem getReturnedSuppressedEmailItem(){
        return this.returnedSuppressedEmailItem;
    }
    public void setReturnedSuppressedEmailItem(SuppressedEmailItem suppressedEmailItem){
        this.returnedSuppressedEmailItem = suppressedEmailItem;
    }

    //==================================================================================================================
    // Undoable Context

    @Override
    public DeleteSuppressedEmailContext getUndoContext(){
        // Any other response code yields null, so there is nothing to undo.
        if(this.getReturnedHttpResponseCode() != 200){
            return null;
        }

        DeleteSuppressedEmailContext deleteSuppressedEmailContext = notificationsContextFactory.getDeleteSuppressedEmailContext(this.getReturnedSuppressedEmailItem());

        // Precedence is reversed from the push-device validators: the auth token is copied when
        // set, otherwise the authorization token, which may itself be null.
        if(this.getAuthToken() !=null) {
            deleteSuppressedEmailContext.setAuthToken(this.getAuthToken());
        } else {
            deleteSuppressedEmailContext.setAuthorizationToken(this.getAuthorizationToken());
        }
        // Sets the same returned item the factory already received, so the delete context ends up
        // holding it either way.
        deleteSuppressedEmailContext.setSuppressedEmailItem(this.getReturnedSuppressedEmailItem());
        // A new random choice is made each time an undo context is built, so repeated undos may
        // send different delete requests.
        deleteSuppressedEmailContext.setDeleteById(DataGenerator.GenerateRandomBoolean());

        return deleteSuppressedEmailContext;
    }
}
