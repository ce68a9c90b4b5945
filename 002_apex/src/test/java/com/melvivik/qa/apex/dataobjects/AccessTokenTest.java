package com.melvivik.qa.apex.dataobjects;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.melvivik.qa.apex.ApexStubTestBase;
import com.melvivik.qa.apex.helpers.ApigeeClientIdFactory;
import com.melvivik.qa.apex.helpers.BasicApigeeHelper;
import com.melvivik.qa.apex.helpers.UrlFactory;

import org.testng.annotations.Test;

public class AccessTokenTest extends ApexStubTestBase {

	private static final EnvironmentType ENV = EnvironmentType.Staging;

	@Test
	public void idmTokenComesFromTheBerlinLoginAndAWrongPasswordGivesNone() {
		assertEquals(stub.identityOfToken(new IdmAccessToken(ENV, ADMIN, PASSWORD).getAccessTokenString()), adminIdentityId);
		assertNull(new IdmAccessToken(ENV, ADMIN, "wrong").getAccessTokenString());
	}

	@Test
	public void idmV2TokensCarryThePiIdOnTheUserAndInternalRoutes() throws Exception {
		// The PI id is read through both getPiId and getPiIdInternal, and the two must agree. With
		// a wrong password, getPiId throws instead of returning empty.
		String piId = new UserObject(ADMIN, PASSWORD, UserType.Admin, ENV).getPiId();
		assertTrue(piId.startsWith("pi-"), piId);
		assertEquals(new UserObject(ADMIN, PASSWORD, UserType.Admin, ENV).getPiIdInternal(), piId);
		assertEquals(new IdmAccessTokenV2(ENV, ADMIN, "wrong").getAccessTokenString(), "");
		expectThrows(Exception.class, () -> new UserObject(ADMIN, "wrong", UserType.Admin, ENV).getPiId());
	}

	@Test
	public void windmillTokenIsAssertedForTheUsersIdentity() {
		assertEquals(stub.identityOfToken(new WindmillAccessToken(ENV, ADMIN, PASSWORD).getAccessTokenString()), adminIdentityId);
		assertNull(new WindmillAccessToken(ENV, ADMIN, "wrong").getAccessTokenString());
	}

	@Test
	public void apigeeUserTokensAreBearerTokensOfTheUser() throws Exception {
		String courseStructure = admin.getApigeeCourseStructureAccessToken().getAccessTokenHeaderValue();
		String clientId = new ApigeeClientIdFactory(ENV).getPiClientId();
		String redirectUrl = new UrlFactory(ENV).getApigeePiRedirectUrl();
		String pi = admin.getApigeePiAccessToken(clientId, redirectUrl).getAccessTokenHeaderValue();
		// Each header is "Bearer " followed by the token, so cutting off those 7 characters leaves
		// the raw token for the stub to resolve.
		for (String header : new String[] {courseStructure, pi}) {
			assertTrue(header.startsWith("Bearer "), header);
			assertEquals(stub.identityOfToken(header.substring("Bearer ".length())), adminIdentityId);
		}
		assertTrue(new BasicApigeeHelper(ENV).getApigeePiRefreshToken(ADMIN, PASSWORD, clientId, redirectUrl).length() > 0);
		assertEquals(new ApigeePiToken(ADMIN, "wrong", clientId, redirectUrl, ENV).getAccessTokenHeaderValue(), "Bearer ");
		assertEquals(new ApigeeCourseStructureToken(ADMIN, "wrong", ENV).getAccessTokenHeaderValue(), "Bearer ");
	}

	@Test
	public void apigeeSystemTokenIsAClientCredentialsBearerToken() throws Exception {
		// The key and secret are first registered with the stub's sign-in clients. The user object
		// then carries the same pair when it asks for a system token.
		stub.signIn.clients.put("course-key", "course-secret");
		UserObject system = new UserObject(ADMIN, PASSWORD, UserType.Admin, ENV);
		system.setConsumerKey("course-key");
		system.setConsumerSecret("course-secret");

		String header = system.getApigeeSystemAccessToken().getAccessTokenHeaderValue();
		// A good header must be longer than the 7-character prefix. With a wrong secret the header
		// is exactly "Bearer ".
		assertTrue(header.length() > "Bearer ".length() && header.startsWith("Bearer "), header);
		assertEquals(new com.melvivik.qa.apex.dataobjects.ApigeeSystemAccessToken("course-key", "wrong", ENV).getAccessTokenHeaderValue(), "Bearer ");
	}

	@Test
	public void pafTokenIsTheSignatureOfOneRequestForALoggedInUser() throws Exception {
		// The PAF token signs one request, so it is built from the method and the full URL, query
		// a=1&b=two included.
		String url = new UrlFactory(ENV).getPafBaseUrl() + "/paf-author/items?a=1&b=two";
		String token = new PafOauthToken("GET", url, ADMIN, PASSWORD, "course1", ENV).getAccessTokenHeaderValue();
		assertTrue(token.startsWith("OAuth oauth_consumer_key=\"course1\""), token);
		assertEquals(stub.identityOfToken(token), adminIdentityId);
		assertEquals(new PafOauthToken("GET", url, ADMIN, "wrong", "course1", ENV).getAccessTokenString(), "");
		// This user has & and + in the password and a space in the consumer key. The header still
		// starts with the key exactly as given, space included.
		stub.addUser("paf.user@example.com", "p&ss+word");
		String own = new PafOauthToken("GET", url, "paf.user@example.com", "p&ss+word", "course two", ENV).getAccessTokenHeaderValue();
		assertTrue(own.startsWith("OAuth oauth_consumer_key=\"course two\""), own);
	}
}
