/*
 * Holds one shared login to the server for the entity helper classes. The first getInstance call
 * builds the base url from configuration properties, initialises the RestConnector with it, and
 * logs in. Login first asks rest/is-authenticated whether a session already exists. If none does,
 * it posts Basic credentials to the authentication point named in the WWW-Authenticate header,
 * then posts to rest/site-session and copies the QCSession, ALM_USER and XSRF-TOKEN cookies into
 * fields. All of this state is static, so every instance and every caller sees the same connector,
 * url and session values.
 */
package com.melvivik.qa.alm.utils;

import com.melvivik.qa.alm.infrastructure.Base64Encoder;
import com.melvivik.qa.alm.infrastructure.Response;
import com.melvivik.qa.alm.infrastructure.RestConnector;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthContainer {


	private static Logger logger = LoggerFactory.getLogger(AuthContainer.class);

	// HP ALM User Credentials

	private static final String userName = ALMConfiguration.properties.getProperty("alm.credentials.username");
	private static final String passWord = ALMConfiguration.properties.getProperty("alm.credentials.password");

	// ALM User Session values

	private static String qcSession;
	/**
	 * These session values are written only by GetQCSession, from cookie names matched without
	 * regard to case; each stays null until its cookie has been seen.
	 */
	private static String alm_USER;
	private static String xsrf_TOKEN;

	// ALM Project Details

	private static final String project = ALMConfiguration.properties.getProperty("alm.link.project");
	private static final String domain = ALMConfiguration.properties.getProperty("alm.link.domain");
	private static final String scheme = ALMConfiguration.properties.getProperty("alm.link.scheme");
	private static final String host = ALMConfiguration.properties.getProperty("alm.link.host");
	private static final String port = ALMConfiguration.properties.getProperty("alm.link.port");


	// ALM Rest Connector Details

	private static RestConnector con;
	private static String url;
	private static AuthContainer instance ;

    /**
     * The static url and con are assigned before login because login needs the connector. A failed
     * login is only logged, so the instance is still created and later requests run without a
     * session.
     */
    protected AuthContainer(){

			url = buildUrl();
			con = RestConnector.getInstance().init(new HashMap<>(), url, domain, project);

        logger.info( "Logging into ALM Server Domain : "+ domain + " Project : " + project);
        logger.info( "UserName : " + userName + " Password : ********");

			try {
				login(userName,passWord);
			}catch (Exception e){
				logger.error("There was an error trying to login to ALM server.");
				logger.info(Arrays.toString(e.getStackTrace()));
			}
        
    }

    /**
     * The single instance is created lazily on the first call; later calls return it without
     * checking whether the session is still valid.
     */
    public static AuthContainer getInstance(){
		if (instance == null){
			return instance = new AuthContainer();
		}
    	return instance;
    }

	/**
	 * Returns true without posting when the server already reports an authenticated session, and
	 * in that case the session cookies are not read again.
	 */
	private boolean login(String userName,String passWord) throws Exception{
		String authenticationPoint = isAuthenticated();
		if(authenticationPoint != null){
			return login(authenticationPoint,userName,passWord);
		}
		return true;
	}

	/**
	 * Sends username:password as a Basic Authorization header in a POST with an empty body to
	 * loginUrl, and returns true only for status 200. The site-session call runs whatever the
	 * status, so the session fields can be refreshed even after a failed login.
	 */
	public boolean login(String loginUrl,String username,String password) throws Exception{

		byte[] credBytes = (username + ":" + password).getBytes();
		String credEncodedString = "Basic " + Base64Encoder.encode(credBytes);

		Map<String,String> map = new HashMap<>();
		map.put("Authorization",credEncodedString);
		Response response = con.httpPost(loginUrl, "", map);
		boolean ret = response.getStatusCode() == HttpURLConnection.HTTP_OK;

		GetQCSession();

		return ret;
	}


	// Returns null when the session is already authenticated, otherwise the authentication endpoint url
	public String isAuthenticated() throws Exception{

		String isAuthenticateUrl = con.buildUrl("rest/is-authenticated");
		Response response = con.httpGet(isAuthenticateUrl, null, null);
		int responseCode = response.getStatusCode();
		String ret;
		if(responseCode == HttpURLConnection.HTTP_OK){
			ret = null;
		}else
			if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED){
				Iterable<String> authenticationHeader = response.getResponseHeaders().get("WWW-Authenticate");
				String newUrl = authenticationHeader.iterator().next().split("=")[1];
				newUrl = newUrl.replace("\"","");
				newUrl = newUrl + "/authenticate";
				ret = newUrl;
			}else {
				// Any status other than 200 or 401 raises the failure stored on the response.
				throw response.getFailure();
			}
		return ret;
	}

	public void GetQCSession(){

		logger.info("Getting QCSession info");

		String qcsessionurl = con.buildUrl("rest/site-session");

		Map<String, String> requestHeaders = new HashMap<>();
		requestHeaders.put("Content-Type", "application/xml");
		requestHeaders.put("Accept", "application/xml");

		logger.info("POST " + qcsessionurl);
		logger.info("Content Type : application/xml");
		logger.info("Accept : application/xml");

		// Any exception in this block is logged and swallowed, so the session fields keep their
		// previous values.
		try {
			Response resp = con.httpPost(qcsessionurl, "", requestHeaders);

			// This reads the connector's cookies before updateCookies merges in this response's
			// cookies, and only logs when QCSession is absent.
			if(!con.getCookieString().contains("QCSession")){
				logger.error("Could not extract QC Session");
				logger.info("Cookie names returned : " + con.getCookies().keySet());
			}

			logger.info("Response : " + resp.toString());

			logger.info("Updating Cookie information");

			con.updateCookies(resp);

			Map<String, String> map = con.getCookies();

			// Keys are lowercased before matching, so the three session cookies are found whatever
			// case the server uses; all other cookies are skipped.
			for (Map.Entry<String, String> entry : map.entrySet()) {

				switch (entry.getKey().toLowerCase()) {
					case "qcsession":
						setQcSession(entry.getValue());
						logger.info("Saving QC Session info");
						break;
					case "alm_user" :
						setAlm_USER(entry.getValue());
						logger.info("Saving ALM User info");
						break;
					case "xsrf-token" :
						setXsrf_TOKEN(entry.getValue());
						logger.info("Saving xsrf-token info");
						break;
				}
			}
		}catch (Exception e){
			logger.error("There was an error trying to get QC Session information");
		}
	}

	private String buildUrl(){

			return String.format("%s://%s:%s/qcbin",scheme,host,port);

	}

	public String getUserName() {
		return userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getProject() {
		return project;
	}

	public String getDomain() {
		return domain;
	}

	public static String getScheme() {
		return scheme;
	}

	public static String getHost() {
		return host;
	}

	public static String getPort() {
		return port;
	}

	public RestConnector getCon() {
		return con;
	}

	public String getUrl() {
		return url;
	}

	public String getQcSession() {
		return qcSession;
	}

	/**
	 * The setters write static fields, so a change is seen by every instance.
	 */
	public void setQcSession(String qcSession) {
		AuthContainer.qcSession = qcSession;
	}

	public String getAlm_USER() {
		return alm_USER;
	}

	public static void setAlm_USER(String alm_USER) {
		AuthContainer.alm_USER = alm_USER;
	}

	public String getXsrf_TOKEN() {
		return xsrf_TOKEN;
	}

	public void setXsrf_TOKEN(String xsrf_TOKEN) {
		AuthContainer.xsrf_TOKEN = xsrf_TOKEN;
	}
}
