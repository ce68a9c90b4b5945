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
import org.jose4j.jwt.MalformedClaimException;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.lang.JoseException;

/**
 * Stands in for the sign-in services the tokenizers and the JWT and OAuth parts call: the Pi token
 * endpoint with its JWKS, the Apigee client-credentials token endpoint and user login pages, and
 * the Windmill code login and Windmill token. It only issues RS256 JWTs (signed with a key made
 * at start) to the users and clients in its maps and refuses wrong credentials; it is no identity
 * service.
 * <p>
 * Routes are dispatched on method and path; another stand-in adds its own with
 * {@link #route(String, String, Route)}.
 */
public class SignInStub extends StubServer {

    public static final String PI_TOKEN_PATH = "/tokens";
    public static final String JWKS_PATH = "/jwks";
    public static final String CLIENT_TOKEN_PATH = "/oauth/token";
    public static final String LOGIN_PATH = "/pioauth-int/authorize";
    public static final String PI_LOGIN_PATH = "/login/validate";
    public static final String WINDMILL_LOGIN_PATH = "/oauth/authenticate/basic";
    public static final String WINDMILL_CODE_PATH = "/oauth/code";
    public static final String WINDMILL_TOKEN_PATH = "/oauth/get-windmill/windmill";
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
    /** Windmill code to the user it was issued to; each code is used once. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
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
        route("GET", PI_LOGIN_PATH, this::loginPage);
        route("POST", WINDMILL_LOGIN_PATH, this::windmillLogin);
        route("GET", WINDMILL_CODE_PATH, this::windmillCode);
        route("GET", WINDMILL_TOKEN_PATH, this::windmillToken);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    @Override
    protected void handle(Exchange ex) throws Exception {
        if (!serve(ex)) {
            ex.respond(404, "text/plain", "No route for " + ex.method + " " + ex.path);
        }
    }

    /** Answers the request when one of the routes takes it; another stand-in on the same port hands requests on here. */
    public boolean serve(Exchange ex) throws Exception {
        Route route = routes.get(ex.method + " " + ex.path);
        if (route == null) {
            return false;
        }
        route.handle(ex);
        return true;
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

    /** Apigee user login page, also the Pi login page: a form named login posting username and password to LOGIN_PATH. */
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
        ex.respondJson(200, userTokens(form.get("username")));
    }

    /** The user tokens as JSON, expires_in as a string. */
    private Map<String, Object> userTokens(String user) throws JoseException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", issueJwt(user));
        answer.put("refresh_token", UUID.randomUUID().toString());
        answer.put("token_type", "Bearer");
        answer.put("expires_in", String.valueOf(TOKEN_SECONDS));
        return answer;
    }

    /** Windmill login form (email, password, client_id): 302 to an absolute one-use code URL; 401 for wrong credentials. */
    private void windmillLogin(Exchange ex) throws Exception {
        Map<String, String> form = parseForm(ex.body);
        if (!clients.containsKey(form.get("client_id")) || !isUser(form.get("email"), form.get("password"))) {
            ex.respond(401, "text/plain", "Invalid client, email or password.");
            return;
        }
        String code = UUID.randomUUID().toString();
        codes.put(code, form.get("email"));
        ex.raw.getResponseHeaders().set("Location", getBaseUrl() + WINDMILL_CODE_PATH + "?code=" + code);
        ex.respond(302, null, null);
    }

    /** The code URL: the user tokens for a code issued by the Windmill login. */
    private void windmillCode(Exchange ex) throws Exception {
        String user = ex.query.get("code") == null ? null : codes.remove(ex.query.get("code"));
        if (user == null) {
            ex.respond(400, "text/plain", "Unknown code.");
            return;
        }
        ex.respondJson(200, userTokens(user));
    }

    /** @return the subject of a live token issued here (a Bearer prefix is allowed), or null for any other token. */
    public String subjectOf(String token) {
        try {
            return new JwtConsumerBuilder().setRequireExpirationTime().setVerificationKey(signingKey.getPublicKey())
                    .build().processToClaims(String.valueOf(token).replaceFirst("^Bearer ", "")).getSubject();
        } catch (InvalidJwtException | MalformedClaimException e) {
            return null;
        }
    }

    /** Windmill token for an Authorization value that is a live token issued here. */
    private void windmillToken(Exchange ex) throws Exception {
        String subject = subjectOf(ex.header("Authorization"));
        if (subject == null) {
            ex.respond(401, "text/plain", "Invalid token.");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("windmillToken", issueJwt(subject));
        ex.respondJson(200, answer);
    }
}
