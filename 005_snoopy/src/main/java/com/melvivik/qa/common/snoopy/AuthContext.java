package com.melvivik.qa.common.snoopy;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Version of {@link Context} that adds explicit setters for the <code>X-Authorization</code> and
 * <code>Authorization</code> (Bearer) headers rather than requiring them to be passed via
 * {@link ExecutionBuilder.with#header} calls. Each setter replaces the relevant request header
 * and, when a value is set, clears the other auth header so that both are not sent on the same request.
 *
 * @param <R> the request {@link Validatable} type
 * @param <T> the response {@link Validatable} type whose populated instance will be returned from a request.
 */
@Deprecated
public class AuthContext<R extends Validatable, T extends Validatable> extends Context<R, T> {

    private String xAuthorizationToken;
    private String bearerToken;

    /**
     * Constructor for constructing a new default (no pre-existing config) {@link AuthContext} object.
     *
     * @param returnedObjectClass The {@link Validatable} returned object class.
     */
    @Deprecated
    @Inject
    public AuthContext(@Assisted Class returnedObjectClass) {
        super(returnedObjectClass);
        this.addConfigNamespace(AuthContext.class);
    }

    /**
     * Copy constructor for constructing a new {@link AuthContext} object from an existing {@link AuthContext} object.
     *
     * @param original               The original {@link AuthContext} object being copied.
     * @param copyReturnedProperties Passed on to the {@link Context} copy constructor to choose whether the
     *                               returned object's properties are copied as well.
     */
    public AuthContext(AuthContext<R,T> original, boolean copyReturnedProperties) throws Exception {
        super(original, copyReturnedProperties);
        this.xAuthorizationToken = original.xAuthorizationToken;
        this.bearerToken = original.bearerToken;
    }

    /**
     * Returns the currently configured {@code X-Authorization} token, or {@code null} if not set.
     */
    @Deprecated
    public String getxAuthorizationToken() {
        return this.xAuthorizationToken;
    }

    /**
     * Sets the {@code X-Authorization} header on this context to the given token.
     *
     * <p>Clears any existing {@code X-Authorization} header and then — if the value is non-null —
     * adds the new one. Passing {@code null} only removes the {@code X-Authorization} header.
     *
     * <p>Mutual exclusion: when the value is non-null, {@link #setBearerToken} is called with
     * {@code null}, ensuring both {@code Authorization} and {@code X-Authorization} are never
     * present on the same request simultaneously.
     *
     * @param xAuthorizationToken the token to use as the {@code X-Authorization} header value,
     *                            or {@code null} to clear the header
     */
    @Deprecated
    public void setxAuthorizationToken(String xAuthorizationToken) {
        this.xAuthorizationToken = xAuthorizationToken;
        List<Header> headers = this.getRequestHeaders();
        //--Remove the existing custom header, if it exists:
        for (Header header : headers) {
            if (header.getName().equals("X-Authorization")) {
                headers.remove(header);
                break;
            }
        }
        //--If we have a new header value, add the new custom header to the headers collection:
        if (xAuthorizationToken != null) {
            headers.add(new BasicHeader("X-Authorization", xAuthorizationToken));
            this.setBearerToken(null);
        }
    }

    /**
     * Returns the currently configured Bearer token, or {@code null} if not set.
     */
    @Deprecated
    public String getBearerToken() {
        return this.bearerToken;
    }

    /**
     * Sets the {@code Authorization: Bearer <token>} header on this context.
     *
     * <p>Clears any existing {@code Authorization} header and — if the value is non-null —
     * adds the new one with the {@code Bearer} prefix. If the supplied string already starts
     * with {@code "Bearer"} it is used as-is; otherwise the prefix is prepended. Passing
     * {@code null} clears the header without adding a replacement.
     *
     * <p>Mutual exclusion: when the value is non-null, {@link #setxAuthorizationToken} is called
     * with {@code null}, ensuring both {@code Authorization} and {@code X-Authorization} are
     * never present on the same request simultaneously.
     *
     * @param bearerToken the token string, with or without the {@code Bearer } prefix, or
     *                    {@code null} to clear the header
     */
    @Deprecated
    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
        List<Header> headers = this.getRequestHeaders();
        //--Remove the existing custom header, if it exists:
        for (Header header : headers) {
            if (header.getName().equals("Authorization")) {
                headers.remove(header);
                break;
            }
        }
        //--If we have a new header value, add the new custom header to the headers collection:
        if (bearerToken != null) {
            String token = bearerToken;
            if (!bearerToken.startsWith("Bearer")) {
                token = "Bearer " + token;
            }
            headers.add(new BasicHeader("Authorization", token));
            this.setxAuthorizationToken(null);
        }
    }
}
