/*
 * Tests the tokenizers against a local SignInStub that holds user and client credentials and
 * publishes a JWKS. Class setup registers those credentials and points each tokenizer's
 * configuration namespace at the stub through system properties. It then builds one injector over
 * the configuration, HTTP and REST modules, and teardown clears every property it set. Each test
 * gets a tokenizer from that injector and applies an entity to an HttpContext. It then checks the
 * header written and the token fields stored on the entity; for OAuth1 it recomputes the signature
 * itself.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.RestModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.ValidatableRestModule;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.JwtUserEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.OAuth1Entity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.PiUserEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.SystemEntity;
import com.melvivik.qa.stubs.signin.SignInStub;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jose4j.jwt.consumer.InvalidJwtException;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class TokenizersTest {

    /**
     * Keys recorded by set so stopSignIn can clear exactly the properties this class added.
     */
    private final List<String> properties = new ArrayList<>();
    private SignInStub signIn;
    private Injector injector;

    @BeforeClass
    public void startSignIn() throws Exception {
        signIn = new SignInStub();
        // The stub's actual port is read back with getPort for the host and port properties below.
        signIn.start(0);
        signIn.users.put("pi-1", "pi-secret");
        signIn.users.put("pi-2", "pi-secret");
        signIn.users.put("apigee-user", "user-secret");
        signIn.users.put("ana", "user-secret");
        signIn.users.put("ben", "user-secret");
        signIn.clients.put("app-1", "app-secret");
        // All three namespaces get the stub's host and port. Only the PI and SystemToSystem
        // namespaces get a token path; UserToSystem gets a client_id instead.
        for (String ns : new String[] {"Tokenizers.PiTokenizer.HttpContext.", "Tokenizers.ApigeeTokenizer.SystemToSystem.HttpContext.",
                "Tokenizers.ApigeeTokenizer.UserToSystem."}) {
            set(ns + "host", "127.0.0.1");
            set(ns + "port", "" + signIn.getPort());
        }
        set("Tokenizers.PiTokenizer.HttpContext.path", SignInStub.PI_TOKEN_PATH);
        set("Tokenizers.ApigeeTokenizer.SystemToSystem.HttpContext.path", SignInStub.CLIENT_TOKEN_PATH);
        set("Tokenizers.ApigeeTokenizer.UserToSystem.client_id", "app-1");
        set("Tokenizers.Jwt.jwksUrl", signIn.getJwksUrl());
        // Created after every property is set, so configuration bound by XmlConfigurationModule
        // sees the stub's address.
        injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new RestModule(), new ValidatableRestModule());
    }

    @AfterClass(alwaysRun = true)
    public void stopSignIn() {
        properties.forEach(System::clearProperty);
        signIn.stop();
    }

    private void set(String key, String value) {
        System.setProperty(key, value);
        properties.add(key);
    }

    private HttpContext target() {
        // Each call asks the injector for an HttpContext to act as the request the tokenizer
        // decorates.
        return injector.getInstance(HttpContext.class);
    }

    @Test
    public void piTokenizerAppliesAJwtVerifiedThroughTheJwks() throws Exception {
        PiTokenizer tokenizer = injector.getInstance(PiTokenizer.class);
        HttpContext context = target();
        PiUserEntity user = new PiUserEntity("pi-1", "pi-secret");

        tokenizer.apply(context, user);

        // The PI tokenizer writes the token to X-Authorization, and the same string is stored on
        // the entity.
        String token = context.getRequestHeader("X-Authorization");
        assertEquals(token, user.getAccessToken());
        assertEquals(user.getPiIdFromToken(), "pi-1");
        assertTrue(user.getTokenExpireTime().after(new Date()));
        // jwtConsumer is the tokenizer's own verifier; getting subject pi-1 shows the token
        // validates against the stub's JWKS.
        assertEquals(tokenizer.jwtConsumer.processToClaims(token).getSubject(), "pi-1");
        // A standard PI token given to the same entity afterwards is read as one.
        user.setAccessToken("1.0|pi|key-1|piid=pi-7|2026-12-17T10:00:00+00:00|2026-12-17T11:00:00+00:00|cmac");
        assertEquals(user.getPiTokenKey(), "key-1");
        assertEquals(user.getPiIdFromToken(), "pi-7");
        // The consumer checks signatures against the JWKS: a token signed with another key fails.
        String foreign = new SignInStub().issueJwt("pi-1");
        expectThrows(InvalidJwtException.class, () -> tokenizer.jwtConsumer.processToClaims(foreign));

        // Credentials are escaped in the JSON request body.
        signIn.users.put("pi-quote", "pi\"secret");
        PiUserEntity quoted = new PiUserEntity("pi-quote", "pi\"secret");
        tokenizer.apply(target(), quoted);
        assertEquals(quoted.getPiIdFromToken(), "pi-quote");
    }

    @Test
    public void apigeeTokenizerAppliesSystemAndUserBearerTokens() throws Exception {
        ApigeeTokenizer tokenizer = injector.getInstance(ApigeeTokenizer.class);
        HttpContext systemContext = target();
        SystemEntity system = new SystemEntity("app-1", "app-secret");
        // The system entity is logged in through the client-token path and gets a Bearer header.
        tokenizer.apply(systemContext, system);
        assertTrue(systemContext.getRequestHeader("Authorization").startsWith("Bearer "));
        assertTrue(system.getTokenExpireTime().after(new Date()));

        HttpContext userContext = target();
        JwtUserEntity user = new JwtUserEntity("apigee-user", "user-secret");
        tokenizer.apply(userContext, user);
        // For a user the header is the entity's access token itself, Bearer prefix included, and a
        // refresh token and parsed claims are kept as well.
        assertEquals(userContext.getRequestHeader("Authorization"), user.getAccessToken());
        assertTrue(user.getAccessToken().startsWith("Bearer "));
        assertNotNull(user.getRefreshToken());
        assertEquals(user.getJwtClaims().getSubject(), "apigee-user");
    }

    @Test
    public void oneApigeeTokenizerLogsInOneUserAfterAnother() throws Exception {
        // One tokenizer instance serves two users in turn, so each login must leave the other's
        // claims alone.
        ApigeeTokenizer tokenizer = injector.getInstance(ApigeeTokenizer.class);
        JwtUserEntity first = new JwtUserEntity("ana", "user-secret");
        JwtUserEntity second = new JwtUserEntity("ben", "user-secret");

        tokenizer.apply(target(), first);
        tokenizer.apply(target(), second);

        assertEquals(first.getJwtClaims().getSubject(), "ana");
        assertEquals(second.getJwtClaims().getSubject(), "ben");
    }

    @Test
    public void oauth1TokenizerSignsTheTargetRequest() throws Exception {
        OAuth1Tokenizer tokenizer = injector.getInstance(OAuth1Tokenizer.class);
        HttpContext context = target();
        // The request carries a method, host, port, path, a query value that is already
        // percent-encoded, and a body, because each of these goes into the signature.
        context.setRequestMethod("POST");
        context.setRequestHost("127.0.0.1");
        context.setRequestPort(8443);
        context.setRequestPath("/orders");
        context.putRequestQuery("name", "a%20b");
        context.setRequestBody("{\"item\":1}");

        tokenizer.apply(context, new OAuth1Entity("consumer-key", "consumer secret"));

        Map<String, String> oauth = new TreeMap<>();
        // Collects key="value" pairs from the Authorization header and URL-decodes each value.
        Matcher matcher = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(context.getRequestHeader("Authorization"));
        while (matcher.find()) {
            oauth.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
        }
        assertEquals(oauth.get("realm"), "http://127.0.0.1:8443/orders");
        assertEquals(oauth.get("oauth_consumer_key"), "consumer-key");
        // The body hash is Base64 of the SHA-1 digest of the exact UTF-8 body bytes.
        assertEquals(oauth.get("oauth_body_hash"), Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest("{\"item\":1}".getBytes(StandardCharsets.UTF_8))));
        // The signature and realm are removed because they are not signed. The decoded query value
        // is added, and the TreeMap keeps the keys in sorted order for the parameter string.
        String signature = oauth.remove("oauth_signature");
        oauth.remove("realm");
        oauth.put("name", "a b");
        String parameters = oauth.entrySet().stream().map(e -> pct(e.getKey()) + "=" + pct(e.getValue())).collect(Collectors.joining("&"));
        Mac mac = Mac.getInstance("HmacSHA1");
        // The HMAC key is the encoded consumer secret plus "&" with an empty token secret, here
        // "consumer%20secret&".
        mac.init(new SecretKeySpec((pct("consumer secret") + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The base string is the method, the encoded base URL and the encoded parameter string,
        // joined by "&".
        String base = "POST&" + pct("http://127.0.0.1:8443/orders") + "&" + pct(parameters);
        assertEquals(signature, Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))));
    }

    private static String pct(String text) {
        // URLEncoder does form encoding, so "+" becomes %20, "*" becomes %2A and %7E goes back to
        // "~". For example, "a b" becomes "a%20b".
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    @Test
    public void entityTokenizerFactoryUsesTheCallersInjectorAndReusesALiveToken() throws Exception {
        EntityTokenizerFactory factory = injector.getInstance(EntityTokenizerFactory.class);
        PiUserEntity first = new PiUserEntity("pi-2", "pi-secret");
        Tokenizer<HttpContext> tokenizer = factory.getTokenizerFor(first);
        // For a PiUserEntity the factory returns a PiTokenizer, and its injector field must be the
        // caller's injector, not a new one.
        assertTrue(tokenizer instanceof PiTokenizer);
        assertSame(((HttpTokenizer) tokenizer).injector, injector);
        HttpContext one = target();
        tokenizer.apply(one, first);

        // A new entity with the same credentials gets the live token from the HeapEntityManager;
        // every token the stand-in issues is unique.
        PiUserEntity second = new PiUserEntity("pi-2", "pi-secret");
        HttpContext two = target();
        factory.getTokenizerFor(second).apply(two, second);
        // The non-null check comes first so the equality below cannot pass with two missing
        // headers.
        assertNotNull(one.getRequestHeader("X-Authorization"));
        assertEquals(two.getRequestHeader("X-Authorization"), one.getRequestHeader("X-Authorization"));
    }

    @Test
    public void wrongCredentialsAreRefused() throws Exception {
        PiUserEntity piUser = new PiUserEntity("pi-1", "wrong");
        // A wrong password must throw and leave the entity's access token null.
        expectThrows(Exception.class, () -> injector.getInstance(PiTokenizer.class).apply(target(), piUser));
        assertNull(piUser.getAccessToken());

        ApigeeTokenizer apigee = injector.getInstance(ApigeeTokenizer.class);
        SystemEntity system = new SystemEntity("app-1", "wrong");
        expectThrows(Exception.class, () -> apigee.apply(target(), system));
        assertNull(system.getAccessToken());
        JwtUserEntity user = new JwtUserEntity("apigee-user", "wrong");
        Exception refused = expectThrows(Exception.class, () -> apigee.apply(target(), user));
        // The refusal for the user login must carry WRONG in its message, and again no token is
        // stored.
        assertTrue(refused.getMessage().contains("WRONG"));
        assertNull(user.getAccessToken());
    }
}
