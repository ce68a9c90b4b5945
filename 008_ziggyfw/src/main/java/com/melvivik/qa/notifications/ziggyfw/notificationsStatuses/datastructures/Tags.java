/*
 * Maps a tag object whose JSON keys contain colons and hyphens onto Java fields, each a list of
 * strings, for Jackson to read and write. @JsonProperty on each field and accessor ties the JSON
 * key to the Java name, @JsonPropertyOrder fixes the order of keys in output, and NON_NULL leaves
 * out any field that is null.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"ses:configuration-set",
"ses:source-ip",
"ses:from-domain",
"ses:caller-identity",
"userNotificationId"
})
public class Tags {

	// The four prefixed lists default to null, so they are absent from written JSON until set.
	@JsonProperty("ses:configuration-set")
	private List<String> sesConfigurationSet = null;
	@JsonProperty("ses:source-ip")
	private List<String> sesSourceIp = null;
	@JsonProperty("ses:from-domain")
	private List<String> sesFromDomain = null;
	@JsonProperty("ses:caller-identity")
	private List<String> sesCallerIdentity = null;
	// Starts as an empty list instead of null, so NON_NULL still writes it on a fresh instance, as
	// an empty array.
	@JsonProperty("userNotificationId")
	private List<String> userNotificationId = new ArrayList<String>();

	@JsonProperty("ses:configuration-set")
	public List<String> getSesConfigurationSet() {
		return sesConfigurationSet;
	}

	@JsonProperty("ses:configuration-set")
	public void setSesConfigurationSet(List<String> sesConfigurationSet) {
		this.sesConfigurationSet = sesConfigurationSet;
	}

	@JsonProperty("ses:source-ip")
	public List<String> getSesSourceIp() {
		return sesSourceIp;
	}

	@JsonProperty("ses:source-ip")
	public void setSesSourceIp(List<String> sesSourceIp) {
		this.sesSourceIp = sesSourceIp;
	}

	@JsonProperty("ses:from-domain")
	public List<String> getSesFromDomain() {
		return sesFromDomain;
	}

	@JsonProperty("ses:from-domain")
	public void setSesFromDomain(List<String> sesFromDomain) {
		this.sesFromDomain = sesFromDomain;
	}

	@JsonProperty("ses:caller-identity")
	public List<String> getSesCallerIdentity() {
		return sesCallerIdentity;
	}

	@JsonProperty("ses:caller-identity")
	public void setSesCallerIdentity(List<String> sesCallerIdentity) {
		this.sesCallerIdentity = sesCallerIdentity;
	}

	@JsonProperty("userNotificationId")
	public List<String> getUserNotificationId() {
		return userNotificationId;
	}

	@JsonProperty("userNotificationId")
	public void setUserNotificationId(List<String> userNotificationId) {
		this.userNotificationId = userNotificationId;
	}
}
