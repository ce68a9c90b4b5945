package com.melvivik.qa.common.snoopy;

import com.google.inject.Injector;

/**
 * Extended version of DefaultSnoopy that contains {@link AuthSnoopy#setAuthorization(AuthContext, String, String)},
 * which updates an {@link AuthContext} to include a user-supplied authorization token, falling back
 * to global tokens when none are supplied.
 */
@Deprecated
public class AuthSnoopy extends DefaultSnoopy {

    /** Global X-Authorization token; set via {@link #setGlobalXAuthToken}. */
    private String globalXAuthToken;

    /** Global Bearer token; set via {@link #setGlobalBearerToken}. */
    private String globalBearerToken;

    /**
     * No-args constructor creating an {@code AuthSnoopy} instance with the parent's defaults.
     */
    public AuthSnoopy() {
        super();
    }

    /**
     * Constructor creating an {@code AuthSnoopy} instance with the caller-specified SSL mode.
     *
     * @param failOnBadSSL SSL mode passed on to {@link DefaultSnoopy}
     */
    public AuthSnoopy(boolean failOnBadSSL) {
        super(failOnBadSSL);
    }

    /**
     * Constructor accepting an externally-managed {@code Injector}, allowing callers
     * (including tests) to inject mocks or override Guice bindings.
     *
     * @param injector the {@code Injector} to use for this {@code AuthSnoopy} instance
     */
    public AuthSnoopy(Injector injector) {
        super(injector);
    }

    /**
     * Applies the supplied auth tokens to the context, using the global tokens instead
     * if both supplied tokens are null.
     */
    @Deprecated
    public <T extends AuthContext> void setAuthorization(T context, String xAuthToken, String bearerToken) {
        //--If both arguments are null, use the global tokens rather than not changing anything about the context:
        if (xAuthToken == null && bearerToken == null) {
            if (this.globalXAuthToken != null)  context.setxAuthorizationToken(this.globalXAuthToken);
            if (this.globalBearerToken != null) context.setBearerToken(this.globalBearerToken);
        }
        //--If one or both of the arguments are non-null, update the context headers as normal:
        else {
            if (xAuthToken != null) context.setxAuthorizationToken(xAuthToken);
            if (bearerToken != null) context.setBearerToken(bearerToken);
        }
    }

    @Deprecated
    public String getGlobalXAuthToken() {
        return globalXAuthToken;
    }

    @Deprecated
    public void setGlobalXAuthToken(String globalXAuthToken) {
        this.globalXAuthToken = globalXAuthToken;
    }

    @Deprecated
    public String getGlobalBearerToken() {
        return globalBearerToken;
    }

    @Deprecated
    public void setGlobalBearerToken(String globalBearerToken) {
        this.globalBearerToken = globalBearerToken;
    }
}
