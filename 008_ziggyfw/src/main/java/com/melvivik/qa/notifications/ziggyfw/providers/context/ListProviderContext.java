/*
 * Holds the request settings and the expected and returned provider lists for a GET provider
 * listing. It is built with assisted injection, so the caller supplies the expected list while the
 * framework creates the instance.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import org.apache.http.HttpStatus;

import java.util.List;

/**  This class instantiates an http call for get/provider.*/

public class ListProviderContext extends NotificationsListContext<Provider> {
    
    private List<Provider> expectedProvider; // Used while Creating context through Factory
    /**
     * Null until a caller stores the response list through setReturnedProvider.
     */
    private List<Provider> returnedProvider;
    
    @Inject
    public ListProviderContext(@Assisted List<Provider> expectedProvider) throws Exception{
        setExpectedProvider(expectedProvider);
        setExpectedHttpResponseCode(HttpStatus.SC_OK); 	//200
        setRequestMethod("GET");
    }

    public List<Provider> getExpectedProvider() {
        return expectedProvider;
    }

    public void setExpectedProvider(List<Provider> expectedProvider) {
        this.expectedProvider = expectedProvider;
    }

    public List<Provider> getReturnedProvider() {
        return returnedProvider;
    }

    public void setReturnedProvider(List<Provider> returnedProvider) {
        this.returnedProvider = returnedProvider;
    }
}
