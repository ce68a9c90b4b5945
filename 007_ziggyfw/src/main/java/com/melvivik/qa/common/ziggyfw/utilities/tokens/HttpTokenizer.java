package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executiondrivers.ValidatableRestExecutionDriver;
import com.melvivik.qa.common.ziggyfw.http.rest.factories.ValidatableRestContextFactory;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.RestModule;
import com.melvivik.qa.common.ziggyfw.http.rest.modules.ValidatableRestModule;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.EntityManager;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;

import java.util.Date;

import org.apache.http.message.BasicHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tokenizers are utilities which create an Access Token (a special String) for user entities.
 * An access token provides a claim of identity.
 */
public abstract class HttpTokenizer implements Tokenizer<HttpContext> {
	
	protected Injector injector;
	protected ValidatableRestExecutionDriver restExecutionDriver;
	
	private EntityManager entityManager;
    private ValidatableRestContext tokenContext;
    private ValidatableRestContextFactory restContextFactory;
    
	private Logger logger = LoggerFactory.getLogger(HttpTokenizer.class);
	private String tokenHeaderName;
    private TokenEntity globalEntity;
	
    /**
     * Creates a default instance of HttpTokenizer.
	 * @param injector - default Guice Injector (for injecting the default HttpContext)
	 * @param entityManager - default EntityManager; can be null
	 * @param tokenHeaderName - HttpHeader Name where the token will go.
     */
	public HttpTokenizer(Injector injector, EntityManager entityManager, String tokenHeaderName) {
	    this(injector, entityManager, tokenHeaderName, null);
	}
	
	/**
     * Creates a default instance of HttpTokenizer.
	 * @param injector - default Guice Injector (for injecting the default HttpContext)
	 * @param eManager - default EntityManager; can be null
     * @param tokenHeaderName - HttpHeader Name where the token will go.
	 * @param globalEntity - default / global entity
	 */
	public HttpTokenizer(Injector injector, EntityManager eManager, String tokenHeaderName, TokenEntity globalEntity) {
		if (injector == null) {
		    injector = createDefaultInjector();
		}
		this.injector = injector;
		this.globalEntity = globalEntity;
		setTokenHeaderName(tokenHeaderName); 
		this.restExecutionDriver = injector.getInstance(ValidatableRestExecutionDriver.class);
		this.restContextFactory = injector.getInstance(ValidatableRestContextFactory.class);

		if (eManager == null) {
		    try {
		        eManager = injector.getInstance(EntityManager.class);
		    } catch (Exception e) {
		        logger.debug("EntityManager could not be set in the constructor.", e);
		    }
            
		}
	    entityManager = eManager;
	}
	
	protected Injector createDefaultInjector() {
        return Guice.createInjector(
                new XmlConfigurationModule(),
                new HttpModule(),
                new RestModule(),
                new ValidatableRestModule());
	}
	
	/**
	 * Retrieve a default ValidatableRestContext for use with TokenEndpoint requests. 
	 * If one has not already been initialized, it will be created using {@link #createNewRestContext(ValidatableRestContextFactory)}
	 * @return
	 */
	public ValidatableRestContext getTokenContext() {
        if (tokenContext == null) {
            tokenContext = createNewRestContext(restContextFactory);
        }
        return tokenContext;
	}
	
    /**
     * HttpTokenizers use a ValidatableRestContext to request and response from the remote Token Endpoint.
     * These ValidatableRestContext should be injected.
     * If a subclass of HttpTokenizer uses JSONValidatable objects (remote party will respond with JSON objects), subclasses will need use something like:
     * ValidatableRestContext context = validatableRestContextFactory.createValidatableRestContext(JSONValidatable.class);
     * followed by: 
     * injector.injectMembers(context);
     * @param validatableRestContextFactory - Used to create a ValidatableRestContext mapped to the desired Validatable object.
     * @return Abstract classes can return null
     */
    protected abstract ValidatableRestContext createNewRestContext(ValidatableRestContextFactory validatableRestContextFactory);
    
    /**
     * Identical to {@link #apply(HttpContext, TokenEntity)}, but uses the global tokenizer entity ({@link #setGlobalEntity(TokenEntity entity)}).
     * If no global entity has been set, logs a warning and does nothing.
     * @param context
     * @throws Exception any exception thrown while making the token
     * @modifies 
     *  - entity.accessToken if a new token is generated; 
     *  - entity.tokenExpireTime if a new token is generated
     *  - context.requestHeaders to add the token header
     */
	@Override
	public void apply(HttpContext context) throws Exception {
		if (getGlobalEntity() == null) {
		    logger.warn("Tokenizer.apply() is expected to use a global entity, but the global entity is null.");
		    return;
		}
		apply(context, getGlobalEntity());
	}
	
	/**
	 * Apply the appropriate token, using the given TokenEntity (creating it, if needed) to the given HttpContext. 
	 * @param context
	 * @param entity
	 * @throws Exception any exception thrown while making the token
	 * @modifies 
	 *  - entity.accessToken if a new token is generated; 
	 *  - entity.tokenExpireTime if a new token is generated
	 *  - context.requestHeaders to add the token header
	 */
    @Override
	public void apply(HttpContext context, TokenEntity entity) throws Exception {
		getToken(context, entity);
		context.putRequestHeader(new BasicHeader(getTokenHeaderName(), entity.getAccessToken()));
	}
	
    /**
     * Get and set an access token for the given TokenEntity, creating it, if needed.
     * If an EntityManager is set and it does not endorse the TokenEntity, calls makeToken().
     * Otherwise, if the TokenEntity has no Access Token or the token is expired, calls makeToken().
     * @param context
     * @param entity
     * @throws Exception any exception thrown while making the token
     * @modifies entity.accessToken and 'entity.tokenExpireTime' if a new token is generated
     */
	public void getToken(HttpContext context, TokenEntity entity) throws Exception {
	    
		if (entityManager != null && !entityManager.endorse(entity)
		        || !hasGoodToken(entity)) {
			makeToken(context, entity);
		}
	}
	
	/**
	 * Creates an Access Token for the given entity and stores it in entity.accessToken (and entity.tokenExpireTime, if applicable).
	 * @param context The HttpContext corresponding to the CLIENT, as an entity for a request.
	 * @param entity
	 * @throws Exception any exception thrown while making the token
	 * @modifies entity.accessToken & entity.tokenExpireTime, if a new token is generated
	 */
	public abstract void makeToken(HttpContext context, TokenEntity entity) throws Exception;

	/**
	 * Determines if the given entity contains an unexpired access token.
	 * @param entity
	 * @return
	 */
	public boolean hasGoodToken(TokenEntity entity) {
		if (entity.getAccessToken() == null || entity.getTokenExpireTime() == null) {
			return false;
		}
		Date now = new Date();
		if (now.before(entity.getTokenExpireTime())) {
			logger.debug("Entity has a token that has not yet expired. Using existing token.");
			if (logger.isTraceEnabled()) {
			    String ent = CommonToStringBuilder.toString(entity);
                logger.trace("Entity: " +  ent);
			}
			return true;
		}
		return false;
	}

	public String getTokenHeaderName() {
		return tokenHeaderName;
	}
	
	public void setTokenHeaderName(String tokenHeaderName) {
		this.tokenHeaderName = tokenHeaderName;
	}
	
	public TokenEntity getGlobalEntity() {
        return globalEntity;
    }

	/**
	 * Set a TokenEntity to be used by default.
	 * @param entity
	 */
    public void setGlobalEntity(TokenEntity entity) {
        this.globalEntity = entity;
    }
}
