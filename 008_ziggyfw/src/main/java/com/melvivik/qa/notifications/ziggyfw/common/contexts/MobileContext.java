/*
 * Sets up a REST request context for mobile calls with its own configuration namespace and a JSON
 * UTF-8 content type, then lets the scheme, host and port system properties override the
 * configured request target once configuration is injected. It also carries an AuthToken and a
 * separate authorization token string that callers set and read.
 */
package com.melvivik.qa.notifications.ziggyfw.common.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.RestExpressContext;
import com.melvivik.qa.common.ziggyfw.http.rest.datastructures.AuthToken;

import org.apache.commons.lang3.StringUtils;

//TODO Lombok
/**
 * Context class for mobile requests.
 * 
 */
@SuppressWarnings({"unused"})
public class MobileContext extends RestExpressContext {

    /* *************** */
    /* Member Fields */
    /* *************** */
    private AuthToken authToken;
    private String authorizationToken;


    /* *************** */
    /* Constructors */
    /* *************** */
    public MobileContext() throws Exception {
        // The namespace is set before any configuration arrives, so it is already in place when
        // setConfiguration runs.
        setConfigNamespace(MobileContext.class.getCanonicalName());
        setRequestContentType("application/json; charset=UTF-8");
    }


    /* *************** */
    /* Getters & Setters */
    /* *************** */
    @Override
    @Inject
    public void setConfiguration(Configuration configuration) {
        // A null configuration skips the namespace insertion but is still passed to the parent and
        // the property overrides still apply.
        if (configuration != null) {
            insertConfigNamespace(configuration.getConfigNamespace(MobileContext.class));
        }

        // Runs after the namespace insertion, so the inserted namespace is present when the parent
        // applies the configuration.
        super.setConfiguration(configuration);
        
        // If used, override request parameters
        String scheme = System.getProperty("scheme");
        // Overrides come after the parent call, so a non-blank property wins over the configured
        // value; e.g. -Dhost=localhost sets the host, while an unset or blank property leaves it
        // alone.
        if (StringUtils.isNotBlank(scheme)) {
            setRequestScheme(scheme);
        }

        String host = System.getProperty("host");
        if (StringUtils.isNotBlank(host)) {
            setRequestHost(host);
        }

        String port = System.getProperty("port");
        if (StringUtils.isNotBlank(port)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value such as "80a",
            // which aborts configuration.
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
