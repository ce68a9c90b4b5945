package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.EntityManager;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.JwtUserEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;

import org.apache.commons.lang3.StringUtils;
import org.jose4j.jwk.HttpsJwks;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumer;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.keys.resolvers.HttpsJwksVerificationKeyResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JwtTokenizer extends HttpTokenizer {
    
    protected JwtConsumer jwtConsumer;
    protected boolean useJWT;
    
    private String JwtTokenizerNS = "Tokenizers/Jwt";
    private Logger logger = LoggerFactory.getLogger(JwtTokenizer.class);

    public JwtTokenizer(Injector injector, EntityManager entityManager, String tokenHeaderName) {
        super(injector, entityManager, tokenHeaderName);
    }

    public JwtTokenizer(Injector injector, EntityManager eManager, String tokenHeaderName, TokenEntity globalEntity) {
        super(injector, eManager, tokenHeaderName, globalEntity);
    }   
  
    /**
     * Retrieve the JWKS through the configured jwksUrl (an SSL URL, or null).
     * @return the key resolver, or null if no jwksUrl is configured
     */
    public HttpsJwksVerificationKeyResolver retrieveJwks() {
        Configuration configuration = getTokenContext().getConfiguration();
        String jwksUrl = configuration.getString(JwtTokenizerNS, "jwksUrl", null);
        return retrieveJwks(jwksUrl);
    }
    
    /**
     * Retrieve the JWKS through the given jwksUrl (an SSL URL, or null).
     * @param jwksUrl
     * @return the key resolver, or null if jwksUrl is blank
     */
    public HttpsJwksVerificationKeyResolver retrieveJwks(String jwksUrl) {
        if (StringUtils.isBlank(jwksUrl)) {
            return null;
        }
        HttpsJwks httpsJkws = new HttpsJwks(jwksUrl);
        return new HttpsJwksVerificationKeyResolver(httpsJkws);
    }
    
    /**
     * Builds a Jwt consumer using the default jwks from the common configuration.
     */
    public void buildJwtConsumer() {
        buildJwtConsumer(retrieveJwks());
    }
    
    /**
     * Builds a Jwt consumer using the jwks at the given URL.
     * @param jwksUrl
     */
    public void buildJwtConsumer(String jwksUrl) {
        buildJwtConsumer(retrieveJwks(jwksUrl));
    }
    
    /**
     * Builds a Jwt consumer using the given jwks and sets the consumer. 
     * If no jwks is given, a "no verify" consumer will be built and set.
     * @param resolver
     */
    public void buildJwtConsumer(HttpsJwksVerificationKeyResolver resolver) {
        if (resolver == null) {
            buildJwtNoVerifyConsumer();
            return;
        }
        buildStandardJwtConsumer(resolver);
    }
    
    /**
     * Builds and sets a "no verify" consumer.
     */
    public void buildJwtNoVerifyConsumer() {
        setJwtConsumer(getNoVerifyConsumer());
    }
    
    /**
     * Builds and sets a regular Jwt consumer from the given jwks. Access Tokens will be fully validated (not just deserialized).
     * @param resolver
     */
    public void buildStandardJwtConsumer(HttpsJwksVerificationKeyResolver resolver) {
        JwtConsumer jwtConsumer = new JwtConsumerBuilder()
                .setVerificationKeyResolver(resolver)
                .build();
        setJwtConsumer(jwtConsumer);
    }
    
    /**
     * Returns a Jwt consumer which does not attempt validation, just deserialization.
     * @return
     */
    public JwtConsumer getNoVerifyConsumer() {
        return new JwtConsumerBuilder()
                .setSkipAllValidators()
                .setDisableRequireSignature()
                .setSkipSignatureVerification()
                .build();
    }
    
    /**
     * Use this JwtTokenizer's consumer to process the given entity's token into JWT claims. 
     * @param piEntity - contains the raw JWT for the accessToken
     * @modifies - piEntity.jwtClaims
     * @throws InvalidJwtException 
     */
    protected void consumeJwt(JwtUserEntity piEntity) throws InvalidJwtException {
        JwtClaims jwtClaims;
        String accessToken = piEntity.getAccessToken();
        String jwtToken;
        if (accessToken.startsWith("Bearer ")) {
            jwtToken = accessToken.substring(7);
        } else {
            jwtToken = accessToken;
        }
        try {
            jwtClaims = jwtConsumer.processToClaims(jwtToken);
            logger.info("JWT validation succeeded!");
        } catch (InvalidJwtException e) {
            logger.error("Invalid JWT: " + e.getMessage(),e);
            // In case of error, at least deserialize the JWT without validation.
            jwtClaims = getNoVerifyConsumer().processToClaims(jwtToken);
        }
        piEntity.setJwtClaims(jwtClaims); 
    }
    
    public void setUseJWT(boolean useJWT) {
        this.useJWT = useJWT;
        if (useJWT && jwtConsumer == null) {
            buildJwtConsumer();
        }
    }
    
    public void setJwtConsumer(JwtConsumer jwtConsumer) {
        this.jwtConsumer = jwtConsumer;
        if (jwtConsumer != null) {
            setUseJWT(true);
        }
    }

    @Override
    public void setGlobalEntity(TokenEntity globalEntity) {
        super.setGlobalEntity(globalEntity);
        if (globalEntity instanceof JwtUserEntity) {
            setUseJWT(true);
        }
    }
}
