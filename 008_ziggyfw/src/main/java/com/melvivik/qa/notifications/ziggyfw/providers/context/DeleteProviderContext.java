/*
 * Describes a DELETE of one provider for the notifications executors. The assisted-injected
 * Provider is kept, and the constructor presets the method and an expected 204. No request path is
 * set here.
 */
package com.melvivik.qa.notifications.ziggyfw.providers.context;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;

/**
 * Context for deleting a single provider with a DELETE request.
 */
public class DeleteProviderContext extends NotificationsContext {

    private Provider provider;

    @Inject
    public DeleteProviderContext(@Assisted Provider provider) throws Exception {
        setProvider(provider);
        setRequestMethod("DELETE");
        setExpectedHttpResponseCode(204);
        // No content type is expected, because a 204 response carries no body.
        setExpectedResponseContentType(null);
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

}
