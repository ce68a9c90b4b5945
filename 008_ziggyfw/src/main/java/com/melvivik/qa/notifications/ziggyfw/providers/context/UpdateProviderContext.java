/*
 * Holds a PUT that updates a provider. The new provider data arrives as the assisted constructor
 * argument, and Guice injects the contexts factory, which stays available to callers through
 * getNotificationsContextFactory.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import org.apache.http.HttpStatus;

/**This class instantiates an http call for put/provider call 
*               -to update a Provider object.*/
public class UpdateProviderContext extends NotificationsContext {

    private final NotificationsContextFactory notificationsContextFactory;
    private Provider newProvider;
    /**
     * Null until the response provider is stored with setReturnedProvider. It is separate from
     * newProvider, which keeps the constructor argument.
     */
    private Provider returnedProvider;

    @Inject
    public UpdateProviderContext(@Assisted Provider newProvider, NotificationsContextFactory notificationsContextFactory) throws Exception {
        super();
        this.notificationsContextFactory = notificationsContextFactory;
        setNewProvider(newProvider);
        setExpectedHttpResponseCode(HttpStatus.SC_OK); 	//200
        setRequestMethod("PUT");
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
}
