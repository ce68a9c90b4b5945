/*
 * Holds one test user's credentials and environment, and builds the IDs and access tokens derived
 * from them lazily, caching each in a field. Each ID or token getter calls a helper or token
 * constructor with username, password and envType on first use, then returns the cached value, so
 * later calls make no service request. The system token uses the consumer key and secret instead.
 * The Pi ID is parsed out of the IDM V2 token header string. Cached values stay in place if
 * credentials or envType are later changed through the setters.
 */
package com.melvivik.qa.apex.dataobjects;

import com.melvivik.qa.apex.helpers.BasicServicesHelper;
import com.melvivik.qa.apex.helpers.BerlinUserHelper;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class UserObject {

	// standard fields set on the first constructors
	private String username; // this is login name
	private String password;
	private String consumerKey;
	private String consumerSecret;
	private String email;
	private UserType userType;
	private String id;
	private String piId;
	private String berlinUserId; // this is Berlin user ID
	private IdmAccessToken idmToken;
	private IdmAccessTokenV2 idmTokenV2;
	private ApigeeCourseStructureToken courseStructureApigeeToken;
	private ApigeePiToken piApigeeToken;
	private com.melvivik.qa.apex.whittakerV2.dataobjects.ApigeeSystemAccessToken apigeeSystemAccessToken;
	private WindmillAccessToken windmillToken;
	private EnvironmentType envType;
	private String piToken;

	/**
	 * Leaves consumerKey, consumerSecret and email null, so getApigeeSystemAccessToken would pass
	 * null credentials unless the consumer setters are called first.
	 */
	public UserObject(String username, String password, UserType userType, EnvironmentType envType) {
		this.username = username;
		this.password = password;
		this.userType = userType;
		this.envType = envType;
	}

	/**
	 * The only constructor that sets the consumer key and secret that getApigeeSystemAccessToken
	 * needs; email stays null.
	 */
	public UserObject(String username, String password, String consumerKey, String consumerSecret, UserType userType,
			EnvironmentType envType) {
		this.username = username;
		this.password = password;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.userType = userType;
		this.envType = envType;
	}

	/**
	 * Sets email but leaves consumerKey and consumerSecret null.
	 */
	public UserObject(String username, String password, UserType userType, String email, EnvironmentType envType) {
		this.username = username;
		this.password = password;
		this.userType = userType;
		this.email = email;
		this.envType = envType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserType getUserType() {
		return userType;
	}

	public void setUserType(UserType userType) {
		this.userType = userType;
	}

	/**
	 * Treats both null and empty as unset, so an empty string passed to setId causes a fresh
	 * lookup on the next call.
	 */
	public String getId() {
		// If this is not defined yet
		if (this.id == null || "".equals(this.id)) {
			// Use a helper called BasicServicesHelper to return the ID
			this.id = new BasicServicesHelper().getUserId(this.envType, this.username, this.password);
		}
		// Then return the user ID
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Example: a header string "x&piid=abc123&y=1" splits on "piid=" to "abc123&y=1", then on "&"
	 * to "abc123". With no "&" after it, the whole remainder is used. Only null is treated as
	 * unset here, not empty.
	 */
	public String getPiId() throws Exception {
		if (this.piId == null) {
			// Extract the Pi ID from the IDM V2 token header string
			String tokenString = getIdmV2AccessToken().getAccessTokenHeaderString();
			if (tokenString == null || !tokenString.contains("piid=")) {
				throw new Exception("Unable to determine Pi Id, for username " + this.getUsername());
			}
			String piIdString = (tokenString.split("piid="))[1];
			piIdString = (piIdString.split("&"))[0];
			this.piId = piIdString;
		}
		// Then return the Pi ID
		return this.piId;
	}

	/**
	 * Shares the piId field with getPiId. Whichever method runs first fixes the cached value, and
	 * the other then returns it without reading its own header string.
	 */
	public String getPiIdInternal() throws Exception {
		if (this.piId == null) {
			// Extract the Pi ID from the internal IDM V2 token header string
			String tokenString = getIdmV2AccessToken().getAccessTokenHeaderStringInternal();
			if (tokenString == null || !tokenString.contains("piid=")) {
				throw new Exception("Unable to determine Pi Id, for username " + this.getUsername());
			}
			String piIdString = (tokenString.split("piid="))[1];
			piIdString = (piIdString.split("&"))[0];
			this.piId = piIdString;
		}
		// Then return the Pi ID
		return this.piId;
	}

	/**
	 * Null or empty triggers the lookup. Exceptions from the helper propagate, and the field stays
	 * unset for the next try.
	 */
	public String getBerlinUserId() throws Exception {
		if (this.berlinUserId == null || this.berlinUserId.equals("")) {
			this.berlinUserId = new BasicServicesHelper().getBerlinUserId(this.envType, this.username, this.password);
		}
		return this.berlinUserId;
	}

	/**
	 * Not cached: each call builds a new BerlinUserHelper and passes this object, so the helper
	 * can read this user's credentials and IDs.
	 */
	public String getBerlinRoleId() throws Exception {
		return new BerlinUserHelper(this.envType).getInstitutionRoleIdForFirstEnrollment(this);
	}

	public String getBerlinEnrollmentId() throws JsonParseException, JsonMappingException, IOException, Exception {
		return new BerlinUserHelper(this.envType).getFirstEnrollmentIdForUser(this);
	}

	/**
	 * Built once per object and reused; later calls return the same instance.
	 */
	public IdmAccessToken getIDMAccessToken() throws Exception {
		if (this.idmToken == null) {
			this.idmToken = new IdmAccessToken(this.envType, this.getUsername(), this.getPassword());
		}
		return this.idmToken;
	}

	public WindmillAccessToken getWindMillAccessToken() throws Exception {
		if (this.windmillToken == null) {
			this.windmillToken = new WindmillAccessToken(this.envType, this.getUsername(), this.getPassword());
		}
		return this.windmillToken;
	}

	public ApigeeCourseStructureToken getApigeeCourseStructureAccessToken() throws Exception {
		if (this.courseStructureApigeeToken == null) {
			this.courseStructureApigeeToken = new ApigeeCourseStructureToken(this.getUsername(), this.getPassword(),
					this.envType);
		}
		return this.courseStructureApigeeToken;
	}

	/**
	 * clientId and redirectUrl are only used on the first call. Later calls with other values
	 * still return the token built from the first ones.
	 */
	public ApigeePiToken getApigeePiAccessToken(String clientId, String redirectUrl) throws Exception {
		if (this.piApigeeToken == null) {
			this.piApigeeToken = new ApigeePiToken(this.getUsername(), this.getPassword(), clientId, redirectUrl,
					this.envType);
		}
		return this.piApigeeToken;
	}

	/**
	 * Declares no checked exception, unlike the other token getters; getPiId and getPiIdInternal
	 * call it directly.
	 */
	public IdmAccessTokenV2 getIdmV2AccessToken() {
		if (this.idmTokenV2 == null) {
			this.idmTokenV2 = new IdmAccessTokenV2(this.envType, this.getUsername(), this.getPassword());
		}
		return this.idmTokenV2;
	}

	/**
	 * Built from consumerKey and consumerSecret rather than username and password.
	 */
	public com.melvivik.qa.apex.whittakerV2.dataobjects.ApigeeSystemAccessToken getApigeeSystemAccessToken()
			throws Exception {
		if (this.apigeeSystemAccessToken == null) {
			this.apigeeSystemAccessToken = new com.melvivik.qa.apex.whittakerV2.dataobjects.ApigeeSystemAccessToken(
					this.getConsumerKey(), this.getConsumerSecret(), this.envType);
		}
		return this.apigeeSystemAccessToken;
	}

	public String getConsumerKey() {
		return this.consumerKey;
	}

	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}

	public String getConsumerSecret() {
		return this.consumerSecret;
	}

	public void setConsumerSecret(String consumerSecret) {
		this.consumerSecret = consumerSecret;
	}

	public EnvironmentType getEnvType() {
		return this.envType;
	}

	public void setEnvType(EnvironmentType envType) {
		this.envType = envType;
	}

	/**
	 * Leaves out the cached IDs, tokens and consumer credentials.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Username: " + this.getUsername() + "\n");
		sb.append("Password: " + this.getPassword() + "\n");
		sb.append("Environment Type: " + this.getEnvType() + "\n");
		return sb.toString();
	}

	/**
	 * Stored and returned as given; nothing in this class derives or caches it lazily.
	 */
	public void setpiToken(String piToken) {
		this.piToken = piToken;
	}

	public String getpiToken() {
		return this.piToken;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
