package com.melvivik.qa.apex;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.dataobjects.UserObject;
import com.melvivik.qa.apex.dataobjects.UserType;
import com.melvivik.qa.stubs.apex.ApexStub;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/**
 * Starts the apex stand-in on a free port with an admin user and one institution, and points every
 * UrlFactory url at it through the apex.baseUrl setting.
 */
public abstract class ApexStubTestBase {

	protected static final String SLUG = "test-college";
	protected static final String ADMIN = "admin@example.com";
	protected static final String PASSWORD = "Secret-pw1";

	protected ApexStub stub;
	protected String adminIdentityId;
	protected UserObject admin;

	@BeforeClass
	public void startStub() throws Exception {
		stub = new ApexStub();
		stub.start(0);
		adminIdentityId = stub.addUser(ADMIN, PASSWORD);
		stub.addInstitution(SLUG, "Test College");
		System.setProperty("apex.baseUrl", stub.getBaseUrl());
		admin = new UserObject(ADMIN, PASSWORD, UserType.Admin, EnvironmentType.Staging);
	}

	@AfterClass(alwaysRun = true)
	public void stopStub() {
		System.clearProperty("apex.baseUrl");
		stub.stop();
	}
}
