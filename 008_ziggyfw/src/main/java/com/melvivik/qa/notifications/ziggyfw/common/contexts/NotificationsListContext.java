package com.melvivik.qa.notifications.ziggyfw.common.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressListContext;
import com.melvivik.qa.common.ziggyfw.http.rest.datastructures.AuthToken;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Context class for Notifications Endpoint. For more in-depth example, see {@link RestExpressListContext} in Ziggy.
 *
 * @param <T> object to be returned from context.
 */
@SuppressWarnings("WeakerAccess")
public class NotificationsListContext<T> extends RestExpressListContext<T> {
    /* *************** */
    /* Member Fields */
    /* *************** */
    private AuthToken authToken;
    private String authorizationToken;
    private String returnedSelfLink;
    private List<Filter> filters;


    /* *************** */
    /* Constructors */
    /* *************** */
    public NotificationsListContext() {
        // Plain application/json, the same as NotificationsContext.
        setRequestContentType("application/json");
    }


    /* *************** */
    /* Getters & Setters */
    /* *************** */
    @Override
    @Inject
    public void setConfiguration(Configuration configuration) {
        if (configuration != null) {
            // This uses the NotificationsContext namespace, not this class's, so list and single
            // contexts read the same configuration keys.
            insertConfigNamespace(configuration.getConfigNamespace(NotificationsContext.class));
        }

        // Runs before the system-property overrides below, so those overrides take precedence.
        super.setConfiguration(configuration);

        // If used, override request parameters
        String scheme = System.getProperty("ApiScheme");
        // ApiScheme, ApiHost and ApiPort are the same properties NotificationsContext reads. One
        // -D setting redirects both contexts.
        if (StringUtils.isNotBlank(scheme)) {
            setRequestScheme(scheme);
        }

        String host = System.getProperty("ApiHost");
        if (StringUtils.isNotBlank(host)) {
            setRequestHost(host);
        }

        String port = System.getProperty("ApiPort");
        if (StringUtils.isNotBlank(port)) {
            // The port must parse as an int, for example "8080". Anything else throws
            // NumberFormatException.
            setRequestPort(Integer.parseInt(port));
        }
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public void setAuthToken(AuthToken authToken) {
        this.authToken = authToken;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public String getReturnedSelfLink() {
        return returnedSelfLink;
    }

    public void setReturnedSelfLink(String returnedSelfLink) {
        this.returnedSelfLink = returnedSelfLink;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    /**
     * Use setters to set filter parameters so that list context can provide these params during REST actions.
     *
     * @param filters filters to utilize during REST actions into Notifications Endpoint.
     */
    public void setFilters(List<Filter> filters) {
        // The list is stored by reference, so later changes by the caller show through getFilters.
        this.filters = filters;
    }

}
