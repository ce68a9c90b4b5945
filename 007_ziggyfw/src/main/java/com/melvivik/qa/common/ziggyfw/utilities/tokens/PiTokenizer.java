/*
 * Gets access tokens for user entities by POSTing their id and secret to a token endpoint and
 * putting the result in the "X-Authorization" header. The constructor chain ends in the
 * three-argument constructor, which builds the shared token context first, reads the request body
 * format from it, then sets the JWT mode. makeToken takes the cached token context, retrieveToken
 * sends the request through restExecutionDriver, and makeUserToken stores the returned "data"
 * string. When JWT mode is on, makeUserToken also passes the token to consumeJwt to fill the
 * entity's claims.
 */
package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.datastructures.JSONValidatable;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.factories.ValidatableRestContextFactory;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.EntityManager;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.JwtUserEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.UserEntity;

import org.apache.http.HttpStatus;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PiTokenizer extends JwtTokenizer {
    
    private Logger logger = LoggerFactory.getLogger(PiTokenizer.class);
    private String reqBodyFormatString;
    private String PiTokenizerNS = "Tokenizers/PiTokenizer";

    public PiTokenizer() {
        this(null, null);
    }
    
    @Inject
    public PiTokenizer(Injector injector, EntityManager entityManager) {
        this(injector, entityManager, true);
    }
    
    public PiTokenizer(Injector injector, EntityManager entityManager, boolean useJWT) {
        super(injector, entityManager, "X-Authorization", null);
        
        // The token context is created lazily here, so createNewRestContext runs inside this
        // constructor, using the injector field that the super constructor has already set.
        Configuration configuration = getTokenContext().getConfiguration();
        String defFormatString = "{ \"userName\": \"%s\", \"password\": \"%s\" }";
        // The format needs two %s slots, filled in order with the id and then the secret. Without
        // a configured value the default JSON object with userName and password is used.
        this.reqBodyFormatString = configuration.getString(getTokenContext().getConfigNamespace(), "RequestBodyFormatString", defFormatString);
        
        // With true, this builds a JWT consumer if none exists yet.
        setUseJWT(useJWT);
    }
    
    public PiTokenizer(Injector injector, EntityManager entityManager, TokenEntity globalEntity) {
        this(injector, entityManager, globalEntity, true);
    }
    
    public PiTokenizer(Injector injector, EntityManager entityManager, TokenEntity globalEntity, boolean useJWT) {
        this(injector, entityManager);
        setGlobalEntity(globalEntity);
        // This comes last, so the given flag overrides the true set by the chained constructor and
        // by setGlobalEntity for a JwtUserEntity.
        setUseJWT(useJWT);
    }
    
    @Override
    protected ValidatableRestContext createNewRestContext(ValidatableRestContextFactory validatableRestContextFactory) {
        ValidatableRestContext context = validatableRestContextFactory.createValidatableRestContext(JSONValidatable.class);
        context.addConfigNamespace(PiTokenizerNS + "/HttpContext");
        injector.injectMembers(context);
        context.setRequestMethod("POST");
        // A response code other than 201 Created does not match the expectation set here.
        context.setExpectedHttpResponseCode(HttpStatus.SC_CREATED);
        return context;
    }
    
    @Override
    public void makeToken(HttpContext context, TokenEntity entity) throws Exception {
        // This only catches an override of createNewRestContext that returns null. The entity is
        // then left unchanged.
        if (getTokenContext() == null) {
            logger.warn("PiTokenizer does not have enough information to generate a token!");
            logger.debug("PiTokenizer's context is null!");
            return;
        }
        
        if (entity instanceof UserEntity) {
            makeUserToken((UserEntity)entity);
        } else {
            logger.error("PiTokenizer can only tokenize with UserEntities.");
            if (logger.isDebugEnabled()) {
                String ent = CommonToStringBuilder.toString(entity);
                logger.debug("Wrong Entity: " + ent);
            }
        }
    }
    
    private void makeUserToken(UserEntity entity) throws Exception {
        JSONValidatable response = retrieveToken(entity);
        
        try {
            // A null response or a non-String "data" value throws inside this try block, so it
            // reaches the cleanup below.
            String token = (String) response.get("data");
            
            entity.setAccessToken(token);
            if (entity instanceof JwtUserEntity) {
                JwtUserEntity jwtEntity = (JwtUserEntity) entity;
                jwtEntity.setIsJWT(useJWT);
                if (useJWT) {
                    consumeJwt(jwtEntity);   
                }
            }
            logger.debug("PiTokenizer obtained a new token.");
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                String ent = CommonToStringBuilder.toString(entity);
                logger.debug("PiTokenizer could not get a new token for Entity: " + ent);
                logger.debug(e.getMessage());
            }
            // Clearing the token keeps a failed request from leaving a stale or partial token on
            // the entity.
            entity.setAccessToken(null);
            throw e;
        }
    }
    
    private JSONValidatable retrieveToken(UserEntity entity) throws Exception {
        ValidatableRestContext restContext = getTokenContext();
        // Escaping keeps quotes in credentials from breaking the JSON body. For example, the id
        // a"b is sent as a\"b.
        String reqBody = String.format(reqBodyFormatString, JSONValue.escape(entity.getId()), JSONValue.escape(entity.getSecret()));
        restContext.setRequestBody(reqBody);
        
        if (useJWT) {
            restContext.putRequestQuery("useJwt", "true");
        }
        
        try {
            restExecutionDriver.execute(restContext);
        } catch (Exception e) {
            logger.error("Tokenizer Error: Authorization request to PI failed! IS PI DOWN?");
            throw e;
        }
        
        return (JSONValidatable) restContext.getReturnedObject();
    }
}
