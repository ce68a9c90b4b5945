/*
 * Sets up a REST request context for the notifications endpoint with an application/json content
 * type and a class-specific configuration namespace. After configuration is injected, the
 * ApiScheme, ApiHost and ApiPort system properties, when non-blank, override the configured
 * request target. It also carries an AuthToken and a separate authorization token string for
 * callers.
 */
package com.melvivik.qa.notifications.ziggyfw.common.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;
import com.melvivik.qa.common.ziggyfw.http.rest.datastructures.AuthToken;

import org.apache.commons.lang3.StringUtils;

/**
 * Context class for Notifications endpoint.
 *
 */
@SuppressWarnings({"unused"})
public class NotificationsContext extends RestExpressContext {

    /* *************** */
    /* Member Fields */
    /* *************** */
    private AuthToken authToken;
    private String authorizationToken;


    /* *************** */
    /* Constructors */
    /* *************** */
    public NotificationsContext() throws Exception {
        // Only the content type is set here; the namespace is added later in setConfiguration.
        setRequestContentType("application/json");
    }


    /* *************** */
    /* Getters & Setters */
    /* *************** */
    @Override
    @Inject
    public void setConfiguration(Configuration configuration) {
        if (configuration != null) {
            // A null configuration skips this insertion but still reaches the parent and the
            // overrides below.
            insertConfigNamespace(configuration.getConfigNamespace(NotificationsContext.class));
        }

        // Called after the namespace insertion so the parent sees it, and before the overrides so
        // the system properties take precedence.
        super.setConfiguration(configuration);

        // If used, override request parameters
        String scheme = System.getProperty("ApiScheme");
        // Property names differ from the mobile context: ApiScheme, ApiHost and ApiPort; blank or
        // unset values keep the configured setting.
        if (StringUtils.isNotBlank(scheme)) {
            setRequestScheme(scheme);
        }

        String host = System.getProperty("ApiHost");
        if (StringUtils.isNotBlank(host)) {
            setRequestHost(host);
        }

        String port = System.getProperty("ApiPort");
        if (StringUtils.isNotBlank(port)) {
            // A non-numeric ApiPort makes Integer.parseInt throw NumberFormatException out of
            // setConfiguration.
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

}
