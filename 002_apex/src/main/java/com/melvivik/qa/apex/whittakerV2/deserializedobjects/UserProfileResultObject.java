package com.melvivik.qa.apex.whittakerV2.deserializedobjects;

import com.melvivik.qa.apex.whittakerV2.serializedobjects.UserProfile;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A stored user profile as the user profile service returns it: the profile fields plus its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileResultObject extends UserProfile {

	private String id;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
