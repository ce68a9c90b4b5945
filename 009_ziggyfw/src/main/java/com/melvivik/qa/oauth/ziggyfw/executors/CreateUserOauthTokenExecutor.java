/*
 * Obtains a user token by driving a headless HtmlUnit browser through a login page rather than
 * through an HttpExecutor. It builds a query from the context's OAuth fields and loads
 * "/login/validate" on the context's scheme, host and port. It types the username and password
 * into the form named "login" and clicks its "Login" button. On a 200 answer it reads the page
 * body as a UserToken into the context. The validator list holds only
 * CreateUserOauthTokenValidator, since no inner executor supplies more.
 */
package com.melvivik.qa.oauth.ziggyfw.executors;

import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlPasswordInput;
import com.gargoylesoftware.htmlunit.html.HtmlSubmitInput;
import com.gargoylesoftware.htmlunit.html.HtmlTextInput;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.oauth.ziggyfw.contexts.CreateUserOauthTokenContext;
import com.melvivik.qa.oauth.ziggyfw.datastructures.UserToken;
import com.melvivik.qa.oauth.ziggyfw.validators.CreateUserOauthTokenValidator;

import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URIUtils;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A {@link CreateUserOauthTokenExecutor} is an implementation of {@link Executor} used to create a
 * user token for a user by submitting the login form with a headless browser.
 *
 * @deprecated  This module has been deprecated.
 */
@Singleton
@Deprecated
public class CreateUserOauthTokenExecutor<T extends CreateUserOauthTokenContext> implements Executor<T> {

    private final ObjectMapper mapper;

    private List<Validator<T>> validators;


    /**
     * Instantiates a new {@link CreateUserOauthTokenExecutor}.
     * 
     * @param mapper An {@link ObjectMapper} used to deserialize the returned token.
     */
    @Inject
    public CreateUserOauthTokenExecutor(@Named("OauthObjectMapper") ObjectMapper mapper) {

        this.mapper = mapper;

        validators = new ArrayList<Validator<T>>();

        validators.add((new CreateUserOauthTokenValidator()));
    }


    public List<Validator<T>> getValidators() {
        return validators;
    }


    @Override
    public boolean canExecute(T context) {
        // Accepts every context without checking it, so a driver never skips this executor.
        return true;
    }


    @Override
    public void execute(T context) throws Exception {

        WebClient webClient = null;

        // A proxy on the context routes the browser through its host and port; otherwise
        // HtmlUnit's default client is used.
        if (context.getProxy() != null) {
            webClient = new WebClient(BrowserVersion.getDefault(), context.getProxy().getHostName(), context.getProxy()
                    .getPort());
        }
        else {
            webClient = new WebClient();
        }
        
		// Values are appended unencoded, except the two URLs, which are URL-encoded. A null field
		// appears as the text "null", as in
		// client_id=null.
		StringBuilder querySB = new StringBuilder();
		
		querySB.append("client_id=");
		querySB.append(context.getClientId());
		querySB.append("&response_type=");
		querySB.append(context.getResponseType());
		querySB.append("&scope=");
		querySB.append(URLEncoder.encode(String.valueOf(context.getScope()), "UTF-8"));
		querySB.append("&redirect_url=");
		querySB.append(URLEncoder.encode(String.valueOf(context.getRedirectUrl()), "UTF-8"));
		querySB.append("&login_success_url=");
		querySB.append(URLEncoder.encode(String.valueOf(context.getLoginSuccessUrl()), "UTF-8"));
		
		String queryString = querySB.toString();
		
        // The path is fixed here, so any request path set on the context is ignored; the prebuilt
        // query string is passed through as it stands.
        URI uri = URIUtils.createURI(context.getRequestScheme(), context.getRequestHost(), context.getRequestPort(), "/login/validate", queryString, context.getRequestFragment());

        URL url = uri.toURL();

        try {
        // The cast assumes the server answers with HTML; a different page type fails here, and the
        // finally block still closes the client.
        HtmlPage page = (HtmlPage) webClient.getPage(url);

        final HtmlForm form = page.getFormByName("login");

        final HtmlTextInput usernameInput = (HtmlTextInput) form.getInputByName("username");
        final HtmlPasswordInput passwordInput = (HtmlPasswordInput) form.getInputByName("password");
        // The submit button is found by its visible value "Login", so a relabelled button breaks
        // the lookup.
        final HtmlSubmitInput submitInput = form.getInputByValue("Login");

        usernameInput.setValueAttribute(context.getUsername());
        passwordInput.setValueAttribute(context.getPassword());

        Page returnPage = submitInput.click();

        WebResponse response = returnPage.getWebResponse();

        // Any other status leaves the returned token unset without raising an error.
        if (response.getStatusCode() == 200) {

            String responseString = response.getContentAsString();

            // The body is read straight into UserToken, with no JSON pre-parse as in the
            // HTTP-based executors.
            context.setReturnedUserToken(mapper.readValue(responseString, UserToken.class));
        }

        }
        finally {
        // Closing in finally frees the browser even when a lookup, cast or parse throws.
        webClient.close();
        }
    }
}
