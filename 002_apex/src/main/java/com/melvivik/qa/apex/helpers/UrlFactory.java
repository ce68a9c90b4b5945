package com.melvivik.qa.apex.helpers;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;

import javax.activity.InvalidActivityException;

/**
 * Maps the environment fixed at construction to service base urls. Each getter switches on it, and
 * an environment a getter does not list reaches default and throws. A null environment makes the
 * switch throw NullPointerException before default is reached.
 */
public class UrlFactory {

	private EnvironmentType envType;
	public UrlFactory(EnvironmentType envType) {
		this.envType = envType;
	}

	/**
	 * Every url this factory returns passes through here. When the system property apex.baseUrl is
	 * set (for example http://127.0.0.1:18090), the url's scheme and host, with any port, are
	 * replaced by it and the path and anything after it are kept; when it is unset the url is
	 * returned unchanged.
	 */
	private String resolve(String url) {
		String baseUrl = System.getProperty("apex.baseUrl");
		if (baseUrl == null || baseUrl.equals("")) {
			return url;
		}
		int pathStart = url.indexOf('/', url.indexOf("://") + 3);
		return pathStart < 0 ? baseUrl : baseUrl + url.substring(pathStart);
	}

	/**
	 * Get the base url for the berlin login api
	 * @return the berlin login api url
	 * @throws InvalidActivityException if the environment is not recognized
	 */
	public String getBerlinLoginApiBaseUrl() throws InvalidActivityException {
		// VCD, ProdCert and Dev fall through to one shared lab host. The same grouping recurs in
		// the other getters that list ProdCert.
		switch(envType) {
			case VCD:
			case ProdCert:
			case Dev:
				return resolve("http://login.lab-one.example");

			case Staging:
				return resolve("https://login.stage-two.example");

			case Production:
				return resolve("https://portal-two.example");

			default:
				throw new InvalidActivityException("Unknown environment type " + envType + " provided to GetBerlinLoginApiUrl");

		}
	}

	/**
	 * Get the base url for the berlin ph api
	 * @return the base url for the berlin ph api
	 * @throws InvalidActivityException if the environment is not recognized
	 */
	public String getPhApiBaseUrl() throws InvalidActivityException {
		switch(envType) {
			case VCD:
			case ProdCert:
			case Dev:
				return resolve("http://ph-api.lab-one.example");

			case Staging:
				return resolve("http://ph-api.stage-one.example");

			case Production:
				return resolve("https://ph-api.prod-one.example");

			default:
				 throw new InvalidActivityException("Unknown environment type " + envType + " provided to getPhApiBaseUrl");
		}
	}

	/**
	 * Get the base url for the berlin m api
	 * @return the base url for the berlin m api
	 *@throws InvalidActivityException if the environment is not recognized
	 */
	public String getMApiBaseUrl() throws InvalidActivityException {
		switch(envType) {
			case VCD:
			case ProdCert:
			case Dev:
				return resolve("http://m-api.lab-one.example");

			case Staging:
				return resolve("http://m-api.stage-one.example");

			case Production:
				return resolve("http://m-api.prod-one.example");

			default:
				 throw new InvalidActivityException("Unknown environment type " + envType + " provided to getMApiBaseUrl");
		}
	}


	/**
	 * Get the base url for the berlin mycourse api
	 * @return the base url for the berlin mycourse api
	 *@throws InvalidActivityException if the environment is not recognized
	 */
	public String getMyCourseApiBaseUrl() throws InvalidActivityException {
		switch(envType) {
			case VCD:
			case ProdCert:
			case Dev:
				return resolve("https://mycourse-api.lab-two.example");

			case Staging:
				return resolve("https://mycourse-api.stage-two.example");

			case Production:
				return resolve("https://mycourse-api.portal-two.example");

			default:
				throw new InvalidActivityException("Unknown environment type " + envType + " provided to getMyCourseApiBaseUrl");
		}
	}

	/**
	 * Get the base url for the berlin mycourse api for a locally deployed instance of OCPS
	 * @return the base url for the mycourse api
	 *@throws InvalidActivityException if the environment is not recognized
	 */
	public String getMyCourseOcpsBaseUrl() throws  InvalidActivityException {
		// ProdCert is not listed and throws. Every listed environment, Production included, gets
		// the same local address on port 8080.
		switch(envType) {
			case VCD:
			case Dev:
			case Staging:
			case Production:
				return resolve("http://localhost.:8080");

			default:
				throw new InvalidActivityException("Unknown or unsupported environment type " + envType + " provided to getMyCourseOcpsBaseUrl");
		}
	}

	/**
	 * Get the base url for the berlin dv api
	 * @return the base url for the dv api
	 * @throws InvalidActivityException if the environment is not recognized
	 */
	public String getDigitalVellumApiBaseUrl() throws InvalidActivityException {
		switch(envType) {
			case VCD:
			case ProdCert:
			case Dev:
				return resolve("https://digitalvellum-api.lab-one.example");

			case Staging:
				return resolve("https://digitalvellum-api.stage-one.example");

			case Production:
				return resolve("https://digitalvellum-api.prod-one.example");

			default:
				throw new InvalidActivityException("Unknown environment type " + envType + " provided to getDigitalVellumApiBaseUrl");
		}
	}

	/**
	 * Get the appropriate DV api url based on the boolean of useMyCourse
	 * @param useMyCourse if true use mycourse api.   If false,   use dv
	 * @return  the proper DV api url
	 * @throws InvalidActivityException if the environment is not recognized
	 */
	public String getDvApiBaseUrl(boolean useMyCourse) throws InvalidActivityException  {
		// Only picks between two getters. Any exception for an unsupported environment comes from
		// the chosen one.
		if(useMyCourse) {
			return getMyCourseApiBaseUrl();
		}
			return getDigitalVellumApiBaseUrl();
		}



	/**
	 * Get the berlin course api base url
	 * @return the berlin course api url
	 * @throws InvalidActivityException if the environment is not recognized
	 */
	public String getCourseApiBaseUrl() throws InvalidActivityException {
		switch(envType) {
			case VCD:
			case ProdCert:
			case Dev:
				return resolve("http://course-api.lab-one.example");

			case Staging:
				return resolve("http://course-api.stage-one.example");

			case Production:
				return resolve("http://course-api.prod-one.example");

			default:
				throw new InvalidActivityException("Unknown environment type " + envType + " provided to getCourseApiBaseUrl");

		}
	}

	/**
	 * Get the course structure api base url for a locally deployed instance of OCPS.
	 * @return the url
	 * @throws Exception if the environment is not supported
	 */
	public String getCourseStructureApiBaseUrl() throws Exception {
		// VCD and ProdCert throw here, while the post route variant also accepts VCD. Dev, Staging
		// and Production share the local address.
		switch(envType) {
			case Dev:
			case Staging:
			case Production:
				return resolve("http://localhost.:8080");

			default:
				throw new InvalidActivityException("Unknown or unsupported environment type " + envType + " provided to getCourseStructureApiBaseUrl");
		}
	}


	/**
	 * Get the base url for the course structure api that is deployed to the non local environments
	 * @return  the non local course structure api url
	 * @throws Exception  if environment is not one that is available
	 */
	public String getNonLocalCourseStructureApiBaseUrl() throws Exception {
		switch(envType) {
			case VCD:
			case Dev:
				return resolve("http://coursestructure-api.dev-three.example");

			case Staging:
				return resolve("http://coursestructure-api.stage-three.example");

			case Production:
				return resolve("http://coursestructure-api.prod-three.example");
			default:
				throw new InvalidActivityException("Unknown or unsupported environment type " + envType + " provided to getNonLocalCourseStructureApiBaseUrl");
		}
	}


	/**
	 * Get the base url for a locally deployed course structure api used by post route tests.
	 * @return the course structure api url
	 * @throws Exception if a url is not available for the given environment
	 */
	public String getCourseStructureApiBaseUrlForPostRouteTests() throws Exception {
		// Accepts VCD in addition to the environments getCourseStructureApiBaseUrl takes.
		switch(envType) {
		case VCD:
		case Dev:
		case Staging:
		case Production:
			return resolve("http://localhost.:8080");

			default:
				throw new InvalidActivityException("Unknown or unsupported environment type " + envType + " provided to getCourseStructureApiBaseUrlForPostRouteTests");
		}
	}


	/**
	 * Get the correct base url for whittaker,  based on the environment provided
	 * @return the whittaker base url
	 * @throws Exception if the environment is not recognized
	 */
	public String getWhittakerBaseUrl() throws Exception {
		// Ends in /service. getWhittakerOcpsBaseUrl gives the same hosts for paths that already
		// start with /service.
		switch(envType) {
		case VCD:
		case Dev:
			return resolve("http://admin.lab-one.example/service");

		case Staging:
			return resolve("https://admin.stage-two.example/service");

		case Production:
			return resolve("https://admin.portal-two.example/service");

		default:
			throw new Exception("Unknown environment type " + envType + " provided to getWhittakerBaseUrl");
		}

	}


	/**
	 * Get the whittaker version 2 url
	 * @return the base version 2 url for whittaker
	 * @throws Exception if the environment is not recognized
	 */
	public String getWhittakerV2Url() throws Exception {
		// Production is not listed and throws. VCD, Dev and Staging all get the one stage gateway.
		switch (envType) {
		case VCD:
		case Dev:
		case Staging:
			return resolve("http://gateway-stage.example");
		default:
			throw new Exception("Unknown envrionment type " + envType + "provided to getWhittakerV2Url");
		}
	}

	/**
	 * Get the registrar base url
	 * @return the base url for registrar
	 * @throws Exception if the environment is not recognized
	 */
	public String getRegistrarBaseUrl() throws Exception {
		// Like getWhittakerV2Url, only VCD, Dev and Staging are served, all by one stage host.
		switch (envType) {
		case VCD:
		case Dev:
		case Staging:
			return resolve("https://registrar.stage-three.example");
		default:
			throw new Exception("Unknown envrionment type " + envType + "provided to getWhittakerV2Url");
		}
	}


	/**
	 * Get the base url for the whittaker service *WITHOUT* a service appended.   This can be used to call
	 * whittaker api using a specific full url,  instead of using /service/someurlpath/{id}
	 * @return the url
	 * @throws Exception if the environment is not recognized
	 */
	public String getWhittakerOcpsBaseUrl() throws Exception {
		// Same hosts as getWhittakerBaseUrl without the /service suffix. Callers append
		// "/service/..." themselves, so using getWhittakerBaseUrl instead would repeat that
		// segment.
		switch(envType) {
			case VCD:
			case Dev:
				return resolve("http://admin.lab-one.example");

			case Staging:
				return resolve("https://admin.stage-two.example");

			case Production:
				return resolve("https://admin.portal-two.example");

			default:
				throw new Exception("Unknown environment type " + envType + " provided to getWhittakerOcpsBaseUrl");
			}
	}


	/**
	 * Get the applicable Social services base url based on the environment chosen
	 * @return  the social servies base url
	 * @throws Exception if the environment is not valid
	 */
	public String getSocialServicesOcpsBaseUrl() throws Exception {
		// VCD and Dev are known but unsupported, so they throw with their own message rather than
		// the default one.
		switch(envType) {
			case VCD:
			case Dev:
				throw new Exception("Support for social service OCPS url for local dev environment ready not available currently");

			case Staging:
				return resolve("http://socialapi.stage-three.example");

			case Production:
				return resolve("http://socialapi.prod-three.example");

			default:
				throw new Exception("Unknown environment type " + envType + " provided to getSocialServicesOcpsBaseUrl");

		}
	}

	/**
	 * Get the base url for grade repo OCPS system
	 * @return the base url for grade repo system
	 * @throws Exception if the environment is not valid
	 */
	public String getGradeRepoOcpsBaseUrl() throws Exception {
		// As with social services, VCD and Dev throw before the default case is reached.
		switch(envType) {
		case VCD:
		case Dev:
			throw new Exception("Support for Grade Repo OCPS url for local dev environment ready not available currently");

		case Staging:
			return resolve("https://gateway-stage.example/graderepo");

		case Production:
			return resolve("http://gateway-prod.example/graderepo");

		default:
			throw new Exception("Unknown environment type " + envType + " provided to getGradeRepoOcpsBaseUrl");

	}
	}


	/**
	 * Get the base url for course tools grid elements
	 * @return the base url for course tools grid
	 * @throws Exception  if the environment is not valid
	 */
	public String getCourseToolsGridBaseUrl() throws Exception {
		switch(envType) {
			case VCD:
			case Dev:
				return resolve("http://crstls.dev-three.example");

			case Staging:
				return resolve("http://crstls.stage-three.example");

			case Production:
				return resolve("http://crstls.prod-four.example");

			default:
				throw new Exception("Unknown environment type " + envType + " provided to getCourseToolsGridBaseUrl");
		}
	}


	/**
	 * Get the base url for apigee apis
	 * @return the apigee ocp base url
	 */
	public String getApigeeBaseUrl() {
		// The only getter that ignores the environment and never throws.
		return resolve("http://gateway-sandbox.example");
	}


	/**
	 * Get the base Url for the Daalt Api
	 * @return the daalt api base url
	 * @throws Exception if we do not have implementation  / support for the environment
	 */
	public String getDaaltAleBaseUrl() throws Exception {
		// PreDev is served here and by getDaaltAleOAuthUrl only. VCD and ProdCert throw.
		switch(envType) {

		case Dev:
			return resolve("http://metrics-dev.lab-five.example");

		case Staging:
			return resolve("http://metrics-int.lab-five.example");

		case Production:
			return resolve("https://metrics.prod-one.example");

		case PreDev:
			return resolve("http://metrics-predev.cloud-lb.example");

		default:
			throw new Exception("Environment Type of " + envType + " is not supported/implemented yet for Daalt Api");
		}
	}

	/**
	 * Get the base OAuthUrl for the Daalt
	 * @return  the daalt oauth url
	 * @throws Exception if we do not have implementation  / support for the environment
	 */
	public String getDaaltAleOAuthUrl() throws Exception {
		// Returns the same host per environment as getDaaltAleBaseUrl, so changes to one apply to
		// the other.
		switch(envType) {

		case Dev:
			return resolve("http://metrics-dev.lab-five.example");

		case Staging:
			return resolve("http://metrics-int.lab-five.example");

		case Production:
			return resolve("https://metrics.prod-one.example");

		case PreDev:
			return resolve("http://metrics-predev.cloud-lb.example");

		default:
			throw new Exception("Environment Type of " + envType + " is not supported/implemented yet for Daalt Api");
		}
	}


	/**
	 * Get the base url for the daalt api
	 * @return  the base url to the daalt api
	 * @throws Exception if an environment type is not supported/applicable
	 */
	public String getDaaltBaseUrl() throws Exception {
		// Uses different hosts from getDaaltAleBaseUrl and has no PreDev case, so PreDev throws
		// here.
		switch(envType) {

		case Dev:
			return resolve("https://analytics-api.dev-six.example");

		case Staging:
			return resolve("https://analytics-api.stage-six.example");

		case Production:
			return resolve("https://analytics-api.prod-six.example");


		default:
			throw new Exception("Environment Type of " + envType + " is not supported/implemented yet for Daalt Api");
		}
	}


	/**
	 * Get the base url for the admin interface of console
	 * @return the base url for console
	 * @throws Exception if the environment is not valid
	 */
	public String getConsoleBaseUrl() throws Exception {

		// Only Staging and Production. getConsoleUiBaseUrl returns the same host without the /api
		// suffix.
		switch(envType) {

		case Staging:
			return resolve("https://console.stage-eight.example/api");

		case Production:
			return resolve("https://console.prod-eight.example/api");

		default:
			throw new Exception("Environment Type of " + envType + " is not supported for retreival of console api");
		}
	}

	/**
	 * Get the console ui base url
	 * @return the base url for the console ui
	 * @throws Exception if the environment is not supported/applicable
	 */
	public String getConsoleUiBaseUrl() throws Exception {

		switch(envType) {

		case Staging:
			return resolve("https://console.stage-eight.example");

		case Production:
			return resolve("https://console.prod-eight.example");

		default:
			throw new Exception("Environment Type of " + envType + " is not supported for retreival of console api");
		}
	}


	/**
	 * Dev and Staging return the same stage gateway string. The response type parameter is already
	 * part of the returned value.
	 */
	public String getApigeeCourseStructureRedirectUrl() throws Exception {
		switch (envType) {

		case Dev:
			return resolve("http://gateway-stage.example/coursestructure_oauth/authz-client/token&response_type=code");

		case Staging:
			return resolve("http://gateway-stage.example/coursestructure_oauth/authz-client/token&response_type=code");

		case Production:

			return resolve("http://gateway-prod.example/coursestructure_oauth/authz-client/token&response_type=code");

		default:
			throw new Exception("Unable to determine apigee redirect url for environment type of " + envType);
		}
	}

	/**
	 * Staging only. Every other environment throws.
	 */
	public String getApigeePiRedirectUrl() throws Exception {
		switch (envType) {

		case Staging:

			return resolve("http://int-piapi.stage-three.example/piregistratclient");

		default:
			throw new Exception("Unable to determine apigee redirect url for environment type of " + envType);
		}
	}

	/**
	 * VCD, Dev and Staging share the integration host. Production has its own.
	 */
	public String getApigeePiLoginSuccessUrl() throws Exception {
		switch (envType) {

		case VCD:
		case Dev:
		case Staging:
			return resolve("http://int-piapi.stage-three.example/pioauth-int/authCode");

		case Production:
			return resolve("http://piapi.prod-three.example/pioauth/authCode");

		default:
			throw new Exception("Unable to determine apigee redirect url for environment type of " + envType);
		}
	}


	/**
	 * Dev and Staging share the stage gateway. VCD and ProdCert throw.
	 */
	public String getApigeeOauthUrl() throws Exception {
		switch (envType) {

		case Dev:
			return resolve("http://gateway-stage.example/oauth/authenticate/basic");

		case Staging:
			return resolve("http://gateway-stage.example/oauth/authenticate/basic");

		case Production:
			return resolve("http://gateway-prod.example/oauth/authenticate/basic");

		default:
			throw new Exception("Unable to determine apigee oauth url for environment type of " + envType);
		}
	}


	/**
	 * VCD and Dev share the dev gateway.
	 */
	public String getCourseStructureApigeeBaseUrl() throws Exception {
		switch (envType) {

		case VCD:
		case Dev:
			return resolve("http://gateway-dev.example/coursestructure");

		case Staging:
			return resolve("http://gateway-stage.example/coursestructure");

		case Production:
			return resolve("http://gateway-prod.example/coursestructure");

		default:
			throw new Exception("Unable to determine apigee course structure api url for environment type of " + envType);
		}
	}


	/**
	 * Get the paf base url
	 * @return the paf base url
	 */
	public String getPafBaseUrl() throws Exception {
		// Staging and Production only.
		switch (envType) {
		case Staging:
			return resolve("http://repo.stage-seven.example");
		case Production:
			return resolve("http://repo.prod-seven.example");
		default:
			throw new Exception("Unable to determine apigee course structure api url for environment type of " + envType);
		}
	}

	/**
	 * Get the user profile base url
	 * @return the user profile api url
	 * @throws Exception if an environment was not supplied/configured
	 */
	public String getUserProfileBaseUrl() throws Exception {
		// Staging and Production only.
		switch (envType) {
		case Staging:
			return resolve("https://user-profile.stage-three.example");
		case Production:
			return resolve("https://user-profile.prod-six.example");
		default:
			throw new Exception("Unable to determine user profile base api url for environment type of " + envType);
		}
	}


	/**
	 * Staging only, while getPiUserToSysApiBaseUrl also covers VCD, Dev and Production.
	 */
	public String getPiApiBaseUrl() throws Exception {
		switch (envType) {
		case Staging:
			return resolve("http://int-piapi.stage-three.example");
		default:
		throw new Exception("Unable to determine Pi api base url for environment type of " + envType);
		}
	}

	/**
	 * Includes the versioned api path. The integration and production values differ in their last
	 * segment as well as their host.
	 */
	public String getPiUserToSysApiBaseUrl() throws Exception {
		switch (envType) {
		case VCD:
		case Dev:
		case Staging:
			return resolve("http://int-piapi.stage-three.example/v1/piapi-int");

		case Production:
			return resolve("http://piapi.prod-three.example/v1/piapi");

		default:
		throw new Exception("Unable to determine Pi api base url for User to Sys call,for environment type of " + envType);
		}
	}


	/**
	 * Same environment grouping as getPiUserToSysApiBaseUrl, but with no path after the host.
	 */
	public String getPiSysToSysApiBaseUrlApex() throws Exception {
		switch (envType) {
		case VCD:
		case Dev:
		case Staging:
			return resolve("http://int-piapi-internal.stage-three.example");

		case Production:
			return resolve("http://piapi-internal.prod-three.example");

		default:
		throw new Exception("Unable to determine Pi api base url for Sys to Sys flow,for environment type of " + envType);
		}

	}


	/**
	 * VCD, Dev and Staging share the integration refresh endpoint.
	 */
	public String getRefreshUrlToGetRefreshToken() throws Exception {
		switch (envType) {
		case VCD:
		case Dev:
		case Staging:
			return resolve("http://int-piapi.stage-three.example/pioauth-int/refresh");

		case Production:
			return resolve("http://piapi.prod-three.example/pioauth/refresh");

		default:
		throw new Exception("Unable to determine refresh url to get a refresh token,for environment type of " + envType);
		}
	}


	/**
	 * Staging only. Every other environment throws.
	 */
	public String getApigeeSystemTokenUrl() throws Exception {
		switch (envType) {

		case Staging:
		return resolve("http://gateway-stage.example/oauth/token");

		default:
		throw new Exception("Unable to determine apigee sytem token url for environment type of " + envType);
		}
	}

	/**
	 * Staging only. Every other environment throws.
	 */
	public String getUrlForUserToSysCall() throws Exception {
		switch (envType) {

		case Staging:
		return resolve("http://int-piapi.stage-three.example/pioauth-int/authorize");

		default:
		throw new Exception("Unable to determine user to sys url for environment type of " + envType);
		}
	}



	/**
	 * Staging only. Every other environment throws.
	 */
	public String getSubPubBaseUrl() throws Exception {
		switch (envType) {
		case Staging:
		return resolve("http://subpub.stage-three.example");

		default:
		throw new Exception("Unable to determine sub pub url for environment type of " + envType);
		}
	}


	public String getSeerBaseUrl() throws Exception {
		switch (envType) {
		case Staging:
		return resolve("https://seer-beacon.stage-one.example");

		case Production:
		return resolve("https://seer-beacon.prod-one.example");

		default:
		throw new Exception("Unable to determine seer url for environment type of " + envType);
		}
	}


	/**
	 * Staging only. Every other environment throws.
	 */
	public String getSeerElastiSearchBaseUrl() throws Exception {
		switch(envType) {
		case Staging:
		return resolve("https://seer-es-report.stage-six.example");

		default:
		throw new Exception("Unable to determine seer elastisearch url for environment type of " + envType);
		}
	}




	/**
	 * Dev reuses the Staging redirect url. VCD and ProdCert throw.
	 */
	public String getUserToSysCallRedirectUrl() throws Exception {
		switch (envType) {
		case Dev:
			return resolve("http://int-piapi.stage-three.example/pi_apexclient");

		case Staging:
			return resolve("http://int-piapi.stage-three.example/pi_apexclient");

		case Production:
			return resolve("http://piapi.prod-three.example/pi_apex");

		default:
		throw new Exception("Unable to determine the redirect url to generate a access token for a user to sys call with environment of type" + envType);
		}
	}


	/**
	 * Dev reuses the Staging group services host.
	 */
	public String getGroupServicesUrl() throws Exception {
		switch (envType) {
		case Dev:
			return resolve("https://grpmgr.stage-six.example");

		case Staging:
			return resolve("https://grpmgr.stage-six.example");

		case Production:
			return resolve("https://grpmgr.prod-six.example");

		default:
		throw new Exception("Unable to determine the group services url with environment of type" + envType);
		}
	}



	/**
	 * Staging only. Every other environment throws.
	 */
	public String getOcV2BaseUrl() throws Exception {
		switch (envType) {

		case Staging:
			return resolve("https://ocv2.stage-three.example");

		default:
		throw new Exception("Unable to find ocv2 base url for environment type of " + envType);
		}
	}

	/**
	 * Staging only. Every other environment throws.
	 */
	public String getRevelLasBaseUrl() throws Exception {
		switch (envType) {

		case Staging:
			return resolve("http://las.stage-three.example");

		default:
		throw new Exception("Unable to find Revel las base url for environment type of " + envType);
		}
	}


	/**
	 * Staging only. Every other environment throws.
	 */
	public String getZeppelinBaseUrl() throws Exception {
		switch (envType) {

		case Staging:
			return resolve("https://zeppelin.stage-three.example");

		default:
			throw new Exception("Unable to find Zeppelin base url for environment type of " + envType);
		}
	}


	/**
	 * Based on a provided domain value,  convert it to the correct return domain.
	 * @param domainToken the domain token
	 * @return  the domain value based on environment found by this url factory
	 * @throws Exception if we cannot get a domain from the token
	 */
	public String convertDomainTokenToDomain(String domainToken) throws Exception {
		// Braces are stripped anywhere in the token, and only then is it trimmed and lowercased.
		// So " {PAF-API} " and "{ paf-api }" both become "paf-api". A null token throws
		// NullPointerException here.
		String token = domainToken.replace("{", "").replace("}", "").trim().toLowerCase();

		// The default case only covers unknown tokens. A known token whose getter does not support
		// the current environment throws from that getter instead. The message quotes the token as
		// it was passed in.
		switch(token) {
			// Resolves to the deployed course structure host, not the local address returned by
			// getCourseStructureApiBaseUrl.
			case "coursestructure-api":
				return getNonLocalCourseStructureApiBaseUrl();

			case "coursestructureapigee-api":
				return getCourseStructureApigeeBaseUrl();

			case "graderepo-api":
				return getGradeRepoOcpsBaseUrl();

			// This form keeps the /service suffix, unlike getWhittakerOcpsBaseUrl.
			case "whittakerv1-api":
				return getWhittakerBaseUrl();

			case "daaltapi":
				return getDaaltBaseUrl();

			case "paf-api":
				return getPafBaseUrl();

			default:
				throw new Exception("Unable to determine proper domain for domain token " + domainToken);



		}
	}

}
