package com.melvivik.qa.oauth.ziggyfw.contexts;

import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;

/**
 * The {@link OauthContext} class is the {@link HttpContext} upon which OAuth client contexts extend.
 * 
 * @deprecated  This module has been deprecated.
 */
@Deprecated
public class OauthContext extends HttpContext {
	
    /**
     * Subclass constructors run after this one and may overwrite this namespace with their own.
     */
    public OauthContext() {
        setConfigNamespace(OauthContext.class.getCanonicalName());
    }
}
