/*
 * Checks how UrlFactory builds service URLs. With the apex.baseUrl system property set, the scheme
 * and host of each URL are replaced by the setting and the path is kept. Without it, the
 * environment picks the host. The property is cleared after each method, even one that fails, so
 * the second test sees no setting whichever order they run in.
 */
package com.melvivik.qa.apex.helpers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;

import javax.activity.InvalidActivityException;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

public class UrlFactoryTest {

	@AfterMethod(alwaysRun = true)
	public void clearSetting() {
		System.clearProperty("apex.baseUrl");
	}

	@Test
	public void theBaseUrlSettingReplacesSchemeAndHostAndKeepsThePath() throws Exception {
		System.setProperty("apex.baseUrl", "http://127.0.0.1:18090");
		UrlFactory staging = new UrlFactory(EnvironmentType.Staging);
		assertEquals(staging.getWhittakerBaseUrl(), "http://127.0.0.1:18090/service");
		assertEquals(staging.getPiUserToSysApiBaseUrl(), "http://127.0.0.1:18090/v1/piapi-int");
		// The redirect URL keeps its "&response_type=code" suffix after the replaced host.
		assertEquals(staging.getApigeeCourseStructureRedirectUrl(), "http://127.0.0.1:18090/coursestructure_oauth/authz-client/token&response_type=code");
		assertEquals(staging.getMyCourseOcpsBaseUrl(), "http://127.0.0.1:18090");
		// The domain token is matched after trimming and regardless of case, so " {PAF-API} "
		// still resolves.
		assertEquals(staging.convertDomainTokenToDomain(" {PAF-API} "), "http://127.0.0.1:18090");
		// Production URLs are replaced too, so the setting overrides every environment.
		assertEquals(new UrlFactory(EnvironmentType.Production).getApigeeBaseUrl(), "http://127.0.0.1:18090");
	}

	@Test
	public void withoutTheSettingTheEnvironmentPicksTheHost() throws Exception {
		assertEquals(new UrlFactory(EnvironmentType.Staging).getWhittakerOcpsBaseUrl(), "https://admin.stage-two.example");
		assertEquals(new UrlFactory(EnvironmentType.Dev).convertDomainTokenToDomain("{whittakerV1-api}"), "http://admin.lab-one.example/service");
		assertEquals(new UrlFactory(EnvironmentType.ProdCert).getDvApiBaseUrl(false), "https://digitalvellum-api.lab-one.example");
		// The Unknown environment throws InvalidActivityException, and a token that names no
		// service throws as well.
		expectThrows(InvalidActivityException.class, () -> new UrlFactory(EnvironmentType.Unknown).getBerlinLoginApiBaseUrl());
		expectThrows(Exception.class, () -> new UrlFactory(EnvironmentType.Staging).convertDomainTokenToDomain("{nothing-api}"));
	}
}
