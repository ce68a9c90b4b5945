package com.melvivik.qa.stubs.signin;

import com.melvivik.qa.stubs.StubServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jose4j.jwk.JsonWebKey;
import org.jose4j.jwk.JsonWebKeySet;
import org.jose4j.jwk.RsaJsonWebKey;
import org.jose4j.jwk.RsaJwkGenerator;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.lang.JoseException;

/**
 * Stands in for the sign-in services the tokenizers call: the Pi token endpoint with its JWKS,
 * and the Apigee client-credentials token endpoint and user login page. It only issues RS256
 * JWTs (signed with a key made at start) to the users and clients in its maps and refuses wrong
 * credentials; it is no identity service.
 * <p>
 * Routes are dispatched on method and path; another stand-in adds its own with
 * {@link #route(String, String, Route)}.
 */
public class SignInStub extends StubServer {

    public static final String PI_TOKEN_PATH = "/tokens";
    public static final String JWKS_PATH = "/jwks";
    public static final String CLIENT_TOKEN_PATH = "/oauth/token";
    public static final String LOGIN_PATH = "/pioauth-int/authorize";
    public static final int TOKEN_SECONDS = 3600;

    /** Answers one request on a route. */
    public interface Route {
        void handle(Exchange ex) throws Exception;
    }

    /** User name (the Pi id) to password, for the Pi token endpoint and the login page. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** Client id to secret, for client_credentials; the login page also wants a known client_id. */
    public final Map<String, String> clients = new ConcurrentHashMap<>();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final RsaJsonWebKey signingKey;

    public SignInStub() throws JoseException {
        signingKey = RsaJwkGenerator.generateJwk(2048);
        signingKey.setKeyId(UUID.randomUUID().toString());
        signingKey.setAlgorithm(AlgorithmIdentifiers.RSA_USING_SHA256);
        signingKey.setUse("sig");
        route("POST", PI_TOKEN_PATH, this::piToken);
        route("GET", JWKS_PATH, ex -> ex.respond(200, "application/json",
                new JsonWebKeySet(signingKey).toJson(JsonWebKey.OutputControlLevel.PUBLIC_ONLY)));
        route("POST", CLIENT_TOKEN_PATH, this::clientToken);
        route("GET", LOGIN_PATH, this::loginPage);
        route("POST", LOGIN_PATH, this::login);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    @Override
    protected void handle(Exchange ex) throws Exception {
        Route route = routes.get(ex.method + " " + ex.path);
        if (route == null) {
            ex.respond(404, "text/plain", "No route for " + ex.method + " " + ex.path);
            return;
        }
        route.handle(ex);
    }

    public String getJwksUrl() {
        return getBaseUrl() + JWKS_PATH;
    }

    /** @return true when the password is the one stored for the user. */
    public boolean isUser(String user, String password) {
        return user != null && password != null && password.equals(users.get(user));
    }

    /** @return an RS256 JWT with sub, iat, exp and jti, and no aud. */
    public String issueJwt(String subject) throws JoseException {
        JwtClaims claims = new JwtClaims();
        claims.setSubject(subject);
        claims.setIssuedAtToNow();
        claims.setExpirationTimeMinutesInTheFuture(TOKEN_SECONDS / 60f);
        claims.setGeneratedJwtId();
        JsonWebSignature jws = new JsonWebSignature();
        jws.setPayload(claims.toJson());
        jws.setKey(signingKey.getPrivateKey());
        jws.setKeyIdHeaderValue(signingKey.getKeyId());
        jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_USING_SHA256);
        return jws.getCompactSerialization();
    }

    /** Pi: a JSON body with userName and password; 201 with the token in the wrapper's data. */
    private void piToken(Exchange ex) throws Exception {
        Map<?, ?> body = JSON.readValue(ex.body, Map.class);
        String user = (String) body.get("userName");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!isUser(user, (String) body.get("password"))) {
            answer.put("status", "error");
            answer.put("code", 401);
            answer.put("message", "Invalid user name or password.");
            ex.respondJson(401, answer);
            return;
        }
        answer.put("status", "success");
        answer.put("code", 201);
        answer.put("data", issueJwt(user));
        ex.respondJson(201, answer);
    }

    /** Apigee client_credentials with HTTP Basic client authentication. */
    private void clientToken(Exchange ex) throws Exception {
        String authorization = ex.header("Authorization");
        String[] client = authorization == null || !authorization.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!"client_credentials".equals(parseForm(ex.body).get("grant_type"))) {
            answer.put("error", "unsupported_grant_type");
            ex.respondJson(400, answer);
        } else if (client.length != 2 || !client[1].equals(clients.get(client[0]))) {
            answer.put("error", "invalid_client");
            ex.respondJson(401, answer);
        } else {
            answer.put("access_token", issueJwt(client[0]));
            answer.put("token_type", "Bearer");
            answer.put("expires_in", TOKEN_SECONDS);
            ex.respondJson(200, answer);
        }
    }

    /** Apigee user login page: a form named login posting username and password back here. */
    private void loginPage(Exchange ex) throws Exception {
        if (!clients.containsKey(ex.query.get("client_id")) || !"code".equals(ex.query.get("response_type"))) {
            ex.respond(400, "text/plain", "Unknown client_id or response_type.");
            return;
        }
        ex.respond(200, "text/html; charset=UTF-8", "<html><body><form name=\"login\" method=\"post\" action=\"" + LOGIN_PATH + "\">"
                + "<input type=\"text\" name=\"username\"><input type=\"password\" name=\"password\">"
                + "<input type=\"submit\" value=\"Login\"></form></body></html>");
    }

    /** The login form's answer: the tokens as JSON, expires_in as a string; 404 for wrong credentials. */
    private void login(Exchange ex) throws Exception {
        Map<String, String> form = parseForm(ex.body);
        if (!isUser(form.get("username"), form.get("password"))) {
            ex.respond(404, "text/plain", "Invalid user name or password.");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", issueJwt(form.get("username")));
        answer.put("refresh_token", UUID.randomUUID().toString());
        answer.put("token_type", "Bearer");
        answer.put("expires_in", String.valueOf(TOKEN_SECONDS));
        ex.respondJson(200, answer);
    }
}
