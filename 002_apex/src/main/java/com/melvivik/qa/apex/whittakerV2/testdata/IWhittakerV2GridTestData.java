/*
 * Contract for per-environment grid test data: the environment type, ids and names of fixed users
 * and sections, and clearing cached state. Most lookups declare a checked Exception, so callers
 * must handle them.
 */
package com.melvivik.qa.apex.whittakerV2.testdata;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;

public interface IWhittakerV2GridTestData {

	EnvironmentType getEnvType();

	void resetCachedTestData();

	void cleanUpAllTestData() throws Exception;

	String getPrimaryAdminUserId() throws Exception;

	String getPrimaryStudentUserId() throws Exception;

	String getPrimaryTAUserId() throws Exception;

	String getRandomUserId() throws Exception;

	String getPrimarySectionNameInPrimaryCourse() throws Exception;

	String getSectionIdForPrimarySection() throws Exception;

	String getPrimaryProfessorUserId() throws Exception;


}
