/*
 * Holds a GET of a single provider. The expected provider is given at construction through
 * assisted injection, and the returned provider is stored later.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import org.apache.http.HttpStatus;

/**This class instantiates an http call for Get/provider call. 
*               -to return expected Provider object.*/
public class ReadProviderContext extends NotificationsContext {

    /**
     * Null until the response provider is stored with setReturnedProvider.
     */
    private Provider returnedProvider;
    private Provider expectedProvider; // Used while Creating context through Factory

    @Inject
    public ReadProviderContext(@Assisted Provider expectedProvider) throws Exception {
        super();
        setExpectedProvider(expectedProvider);
        setExpectedHttpResponseCode(HttpStatus.SC_OK);  //200
        setRequestMethod("GET");
    }
    
    public Provider getReturnedProvider() {
        return returnedProvider;
    }

    public void setReturnedProvider(Provider returnedProvider) {
        this.returnedProvider = returnedProvider;
    }
    
    public Provider getExpectedProvider() {
        return expectedProvider;
    }

    public void setExpectedProvider(Provider expectedProvider) {
        this.expectedProvider = expectedProvider;
    }
}
