/*
 * Supplies fixed test data per environment: course and section names and ids come from switches on
 * the environment type, and user ids come from UserProfileHelper lookups by fixed account emails.
 * A single shared instance is built by whichever getInstance overload runs first, and later calls
 * return that same instance whatever argument they pass. When built from a string, the environment
 * is worked out on the first getEnvType call. Every user-id getter writes its result into the
 * shared userId field, so that field holds only the most recent lookup. resetCachedTestData clears
 * that field and swaps in a new helper.
 */
package com.melvivik.qa.apex.whittakerV2.testdata;

import com.melvivik.qa.apex.dataobjects.EnvironmentType;
import com.melvivik.qa.apex.whittakerV2.helpers.UserProfileHelper;

public class StagedWhittakerV2Data implements IWhittakerV2GridTestData {

	/**
	 * Starts as Unknown so an instance built from a string can resolve it later in getEnvType. An
	 * instance built from an enum keeps the given type, and envString stays null.
	 */
	private EnvironmentType envType = EnvironmentType.Unknown;
	private String envString;

	private UserProfileHelper userProfileHelper =new UserProfileHelper();
	/**
	 * Shared by all user-id getters, and overwritten by each call to any of them.
	 */
	private String userId;

	/**
	 * The course and section ids below are picked by environment in getCourseIdForPrimaryCourse
	 * and getSectionIdForPrimarySection.
	 */
	private String courseIdForStaging = "533f1926e4b0b93ba211d84c";
	private String courseIdForProduction = "533f18ede4b0b93ba211d84b";
	private String courseIdForDev = "533f1962e4b0b93ba211d84d";

	private String sectionIdForProduction = "533f20cae4b0b93ba211d86f";
	private String sectionIdForStaging = "533f2113e4b0b93ba211d870";
	private String sectionIdForDev = "533f2140e4b0b93ba211d871";

	/**
	 * Holds the first instance created, so the environment is fixed by the first getInstance call.
	 */
	private static StagedWhittakerV2Data instance;

	private StagedWhittakerV2Data(EnvironmentType envType) {
		this.envType = envType;
	}

	/**
	 * The argument only matters on the first call. For example, getInstance("prod") followed by
	 * getInstance("dev") returns the production instance both times.
	 */
	public static StagedWhittakerV2Data getInstance(String envString) {
		if (instance==null) {
			instance = new StagedWhittakerV2Data(envString);
		}
		return instance;
	}

	/**
	 * Leaves envType as Unknown, so getEnvType parses envString on first use.
	 */
	private StagedWhittakerV2Data(String envString) {
		this.envString = envString;
	}

	public static StagedWhittakerV2Data getInstance(EnvironmentType envType) {
		if (instance==null) {
			instance = new StagedWhittakerV2Data(envType);
		}
		return instance;
	}

	/**
	 * The default branch catches Unknown, which is also what a missing or unrecognised environment
	 * string resolves to.
	 */
	public String getPrimaryCourseName() throws Exception {

		switch (this.getEnvType()) {
		case Production: {
			return "GRID Automation Course Prod";
		}
		case Staging: {
			return "GRID Automation Course Stage";
		}
		case Dev: {
			return "GRID Automation Course Dev";
		}
		default: {
			throw new Exception("Unable to determine primary course name for environment of type" + this.getEnvType());
		}
		}

	}

	@Override
	public String getPrimarySectionNameInPrimaryCourse() throws Exception {

		switch (this.getEnvType()) {
		case Production: {
			return "Section for Course In Production";
		}
		case Staging: {
			return "Section for Course In Staging";
		}
		case Dev: {
			return "Section for Course In Dev";
		}
		default: {
			throw new Exception("Unable to determine primary section name for environment of type" + this.getEnvType());
		}
		}

	}

	@Override
	public String getSectionIdForPrimarySection() throws Exception {

		switch (this.getEnvType()) {
		case Production: {
			return this.sectionIdForProduction;
		}
		case Staging: {
			return this.sectionIdForStaging;
		}
		case Dev: {
			return this.sectionIdForDev;
		}
		default: {
			throw new Exception("Unable to determine primary section Id for environment of type" + this.getEnvType());
		}
		}

	}

	public String getCourseIdForPrimaryCourse() throws Exception {

		switch (this.getEnvType()) {
		case Production: {
			return this.courseIdForProduction;
		}
		case Staging: {
			return this.courseIdForStaging;
		}
		case Dev: {
			return this.courseIdForDev;
		}
		default: {
			throw new Exception("Unable to determine Course Id for environment of type" + this.getEnvType());
		}
		}

	}

	@Override
	public EnvironmentType getEnvType() {
		// Parsing runs only while the type is still Unknown and the string is non-empty. The
		// string is lower-cased and trimmed, so " STG " becomes Staging. A match is stored in
		// envType, so later calls skip the switch. An unmatched string such as "qa" leaves the
		// type Unknown, and every switch in this class then throws.
		if (envType == EnvironmentType.Unknown && envString!=null && !envString.equals("")) {
			switch(envString.toLowerCase().trim()) {
			case "staging":
			case "stg":
			case "pqa": {
				this.envType = EnvironmentType.Staging;
				break;
			}
			case "prod":
			case "production":
			case "prd": {
				this.envType = EnvironmentType.Production;
				break;
			}
			case "dev": {
				this.envType = EnvironmentType.Dev;
				break;
			}
			}
		}

		return envType;
	}

	@Override
	public String getPrimaryAdminUserId() throws Exception {
		// All three environments look up the same account. For Unknown, the method throws before
		// the helper is called and leaves userId as it was.
		switch(this.getEnvType()) {
		case Production: {
			this.userId = userProfileHelper.getUserId("ocadmin1@example.com");
			break;
		}
		case Staging: {
			this.userId = userProfileHelper.getUserId("ocadmin1@example.com");
			break;
		}
		case Dev: {
			this.userId = userProfileHelper.getUserId("ocadmin1@example.com");
			break;
		}
		default: throw new Exception("Unable to determine Primary Admin Id for environment of type" + this.getEnvType());
		}
		return this.userId;
	}

	@Override
	public String getPrimaryStudentUserId() throws Exception {
		switch(this.getEnvType()) {
		case Production: {
			this.userId = userProfileHelper.getUserId("ocstud1@example.com");
			break;
		}
		case Staging: {
			this.userId = userProfileHelper.getUserId("ocstud1@example.com");
			break;
		}
		case Dev: {
			this.userId = userProfileHelper.getUserId("ocstud1@example.com");
			break;
		}
		default: throw new Exception("Unable to determine Primary Student Id for environment of type" +this.getEnvType());
		}
		return this.userId;
	}

	@Override
	public void resetCachedTestData() {

		// envType is not touched here, so the environment chosen for the shared instance stays as
		// it was.
		this.userId = null;
		this.userProfileHelper = new UserProfileHelper();

	}

	@Override
	public void cleanUpAllTestData() throws Exception {

		// Cleanup does only the reset above.
		resetCachedTestData();
	}

	@Override
	public String getPrimaryTAUserId() throws Exception {

		switch(this.getEnvType()) {
		case Production: {
			this.userId = userProfileHelper.getUserId("ocstudta1@example.com");
			break;
		}
		case Staging: {
			this.userId = userProfileHelper.getUserId("ocstudta1@example.com");
			break;
		}
		case Dev: {
			this.userId = userProfileHelper.getUserId("ocstudta1@example.com");
			break;
		}
		default: throw new Exception("Unable to determine Primary TA user Id for environment of type" +this.getEnvType());
		}
		// Reads the same shared field the other getters use, so its value is the lookup just made.
		return userId;
	}

	@Override
	public String getRandomUserId() throws Exception {
		switch(this.getEnvType()) {
		case Production: {
			this.userId = userProfileHelper.getUserId("ocrandom1@example.com");
			break;
		}
		case Staging: {
			this.userId = userProfileHelper.getUserId("ocrandom1@example.com");
			break;
		}
		case Dev: {
			this.userId = userProfileHelper.getUserId("ocrandom1@example.com");
			break;
		}
		default: throw new Exception("Unable to determine user Id for a random user environment of type" +this.getEnvType());
		}
		return this.userId;
	}

	@Override
	public String getPrimaryProfessorUserId() throws Exception {
		switch(this.getEnvType()) {
		case Production: {
			this.userId = userProfileHelper.getUserId("ocprof1@example.com");
			break;
		}
		case Staging: {
			this.userId = userProfileHelper.getUserId("ocprof1@example.com");
			break;
		}
		case Dev: {
			this.userId = userProfileHelper.getUserId("ocprof1@example.com");
			break;
		}
		default: throw new Exception("Unable to determine user Id for a professor user with environment of type" +this.getEnvType());
		}
		return this.userId;
	}
}
