/*
 * Describes a POST that creates a provider and can undo it: after a successful call it builds a
 * matching delete context for the created provider. The new provider comes from the assisted
 * constructor argument, while Guice injects the context factory, which is kept for building that
 * delete context. The returned provider must be stored before getUndoContext is used, since the
 * delete targets it.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.contexts.UndoableContext;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import org.apache.http.HttpStatus;

/**This class instantiates an http call for POST/Provider call 
 *- to create a new Provider object.*/

public class PostProviderContext extends NotificationsContext implements UndoableContext<DeleteProviderContext> {

    private final NotificationsContextFactory notificationsContextFactory;
    private Provider newProvider;
    private Provider returnedProvider;

    @Inject
    public PostProviderContext(@Assisted Provider newProvider, NotificationsContextFactory notificationsContextFactory) throws Exception {
        super();
        this.notificationsContextFactory = notificationsContextFactory;
        setNewProvider(newProvider);
        setExpectedHttpResponseCode(HttpStatus.SC_CREATED); //201
        setRequestMethod("POST");
    }
    
    public NotificationsContextFactory getNotificationsContextFactory() {
        return notificationsContextFactory;
    }

    public Provider getNewProvider() {
        return newProvider;
    }

    public void setNewProvider(Provider newProvider) {
        this.newProvider = newProvider;
    }

    public Provider getReturnedProvider() {
        return returnedProvider;
    }

    public void setReturnedProvider(Provider returnedProvider) {
        this.returnedProvider = returnedProvider;
    }

    @Override
    public DeleteProviderContext getUndoContext() {

        if (this.getReturnedHttpResponseCode() != HttpStatus.SC_CREATED) {	//If this is not 201 , means the post call is unsuccesful.
            return null;
        } else {
        	DeleteProviderContext  deleteProviderContext = notificationsContextFactory.getDeleteProviderContext(this.getReturnedProvider());
            // An auth token, if set, takes precedence; otherwise the authorization token is
            // copied, so the delete runs with the same credentials as the create.
            if (getAuthToken() != null) {
                deleteProviderContext.setAuthToken(getAuthToken());
            } else {
                deleteProviderContext.setAuthorizationToken(getAuthorizationToken());
            }
            deleteProviderContext.setProvider(this.getReturnedProvider());
            return deleteProviderContext;
        }
    }
}
