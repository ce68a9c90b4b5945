/*
 * Supplies an Apigee system token as a Bearer Authorization header. The token is fetched lazily
 * through BasicApigeeHelper using the stored consumer key, secret and environment, then cached,
 * and every string getter funnels into getAccessTokenHeaderValue.
 */
package com.melvivik.qa.apex.whittakerV2.dataobjects;

import com.melvivik.qa.apex.dataobjects.AccessTokenType;
import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.IAccessToken;
import com.melvivik.qa.apex.helpers.BasicApigeeHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApigeeSystemAccessToken implements IAccessToken {

	
	private static final Logger logger = LoggerFactory.getLogger(ApigeeSystemAccessToken.class);
	private String tokenHeaderValue;
	private String consumerKey;
    private String consumerSecret;
    private EnvironmentType envType;
	
	public ApigeeSystemAccessToken(String consumerKey  , String consumerSecret , EnvironmentType envType) {

		this.consumerKey = consumerKey;
	    this.consumerSecret = consumerSecret;
	    this.envType = envType;
	}
	
	@Override
	public String getAccessTokenString() {

		return getAccessTokenHeaderValue();
	}

	@Override
	public String getAccessTokenHeaderString() {

		return getAccessTokenHeaderValue();
	}

	@Override
	public AccessTokenType getAccessTokenType() {

		return AccessTokenType.ApigeeCourseStructure;
	}

	@Override
	public String getAccessTokenHeaderKey() {

		return "Authorization";
	}

	@Override
	public String getAccessTokenHeaderValue() {
		
		// A fetch happens only while the cache is null or empty, so after a failed fetch stores ""
		// the next call tries again.
		if ((tokenHeaderValue == null) || (tokenHeaderValue.equals("")) ) {
			
		 try {
			
			tokenHeaderValue =  new BasicApigeeHelper(envType).getApigeeSystemToken(consumerKey  , consumerSecret) ;
		 } catch(Exception e) {
			 
			 logger.warn("Unable to retrieve apigee system token value setting value to empty string instead", e);
		 
			 // With the cache empty the method still returns, giving just "Bearer " with no token
			 // after it.
			 tokenHeaderValue = "";
		 }
		}
		
		// For a cached token abc the result is "Bearer abc"; both string getters return this
		// prefixed form.
		return "Bearer " + tokenHeaderValue ;
	}

	@Override
	public void setAccessTokenHeaderValue(String value) {

         // A value set here skips the fetch; setting null or "" makes the next get fetch again.
         tokenHeaderValue = value;		
	}

}
