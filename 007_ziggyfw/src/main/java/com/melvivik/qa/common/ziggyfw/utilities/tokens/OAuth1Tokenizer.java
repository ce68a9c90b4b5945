package com.melvivik.qa.common.ziggyfw.utilities.tokens;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.melvivik.qa.common.ziggyfw.http.contexts.HttpContext;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.factories.ValidatableRestContextFactory;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.CommonToStringBuilder;
import com.melvivik.qa.common.ziggyfw.utilities.UrlUtil;
import com.melvivik.qa.common.ziggyfw.utilities.oauth.OAuthClientSigner;
import com.melvivik.qa.common.ziggyfw.utilities.oauth.OAuthUtil;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.EntityManager;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.OAuth1Entity;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.TokenEntity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OAuth1Tokenizer uses {@link OAuthClientSigner} and {@link OAuthUtil} to generate an OAuth 1.0a token from a {@link OAuth1Entity}
 */
public class OAuth1Tokenizer extends HttpTokenizer {
	
	private Logger logger = LoggerFactory.getLogger(OAuth1Tokenizer.class);
	private boolean includeBodyHash = true;

	/**
	 * Constructs a default OAuth1Tokenizer
	 * @param injector
	 * @param entityManager
	 * @param globalEntity
	 */
	public OAuth1Tokenizer(Injector injector, EntityManager entityManager, TokenEntity globalEntity) {
		this(injector, entityManager);
		setGlobalEntity(globalEntity);
	}
	
	/**
	 * Constructor for injection. Creates a default OAuth1Tokenizer with no global entity.
	 * @param injector
	 * @param entityManager
	 */
	@Inject
	public OAuth1Tokenizer(Injector injector, EntityManager entityManager) {
		super(injector, entityManager, "Authorization");

	}
	
	/**
	 * Constructs a basic OAuth1Tokenizer with a default injector. 
	 * Useful for quick-and-dirty tests of the tokenizer. 
	 * For assessments, it is recommended to use a dependency-injection-capable constructor.
	 */
	public OAuth1Tokenizer() {
		this(null, null);
	}

	/**
	 * Signing includes a hash of the request body.
	 */
	public void includeBodyHash() {
		includeBodyHash = true;
	}
	
	/**
	 * Signing must exclude a hash of the payload.
	 */
	public void excludeBodyHash() {
		includeBodyHash = false;
	}
	
	@Override
	protected ValidatableRestContext createNewRestContext(ValidatableRestContextFactory validatableRestContextFactory) {
		return null;
	}
	
	@Override
	public void makeToken(HttpContext context, TokenEntity entity) throws Exception {
		if (entity instanceof OAuth1Entity) {
			logger.info("Making a new OAuth1 token for " + entity.getId());
			makeOAuth1Token(context, (OAuth1Entity) entity);
		} else {
			logger.error("OAuth1Tokenizer can only tokenize with OAuth1Entities.");
			if (logger.isDebugEnabled()) {
			    logger.debug("Wrong entity: " + CommonToStringBuilder.toString(entity));
			}
		}
	}
	
	/**
	 * Uses {@link OAuthClientSigner} and {@link OAuthUtil} to generate an OAuth 1.0a token from the given entity and assigns it TokenEntity.accessToken.
	 * 
	 * @param context
	 * @param entity
	 * @throws Exception 
	 */
	public void makeOAuth1Token(HttpContext context, OAuth1Entity entity) throws Exception {
		
		String secret = entity.getConsumerSecret();
		String algorithm = entity.getAlgorithm();
		String method = context.getRequestMethod();
		Map<String, String> parameters = null;
		String baseUrl;
		try {
			baseUrl = UrlUtil.createUriString(context.getRequestScheme(), null, context.getRequestHost(), context.getRequestPort(), context.getRequestPath(), null, null);
			List<String> query = context.getRequestQuery();
			if (query != null && !query.isEmpty()) {
				parameters = new HashMap<String, String>();
				for (String nv : query) {
					String[] split = nv.split("=");
					String name = URLDecoder.decode(split[0], "UTF-8");
					StringBuilder value = new StringBuilder();
					String pretext = "";
					for (int i = 1; i < split.length; i++) {
						value.append(pretext);
						value.append(split[i]);
						pretext = "=";
					}
					String decValue = URLDecoder.decode(value.toString(), "UTF-8");
					parameters.put(name, decValue);
				}
			}
		} catch (Exception e) {
			logger.error("OAuth1Tokenizer Failure! Failed to construct the base URL.");
			throw e;
		}
		String token = entity.getConsumerToken();
		String key = entity.getConsumerKey();
		Map<String, String> orderedParams;
		String messageBody = context.getRequestBody();
		try {
			if (includeBodyHash) {
				orderedParams = OAuthClientSigner.addOauthWithBodyToParameters(secret, algorithm, method, baseUrl, parameters, token, key, messageBody);
			} else {
				orderedParams = OAuthClientSigner.addOauthToParameters(secret, algorithm, method, baseUrl, parameters, token, key);
			}
			String headerValue = OAuthUtil.constructAuthorizationHeader(baseUrl, orderedParams);
			entity.setAccessToken(headerValue);
			entity.setTokenExpireTime(null);
			if (logger.isTraceEnabled()) {
			    logger.trace("Completed TokenEntity: " + CommonToStringBuilder.toString(entity, ToStringStyle.MULTI_LINE_STYLE));
			}
		} catch (Exception e) {
			logger.error("OAuth1Tokenizer Failure! Failed to construct the header value.");
			throw e;
		}
	}
}
