/*
 * Bean for a user's profile record: IDs, timestamps, enrollments, admin-area flags, default
 * institution details and behaviors. Every field has a plain getter and setter and no logic, so a
 * bean-based JSON mapper can fill it by property name.
 */
package com.melvivik.qa.apex.deserializedobjects;

public class WhittakerMeInfoObject {
	/**
	 * Timestamps are kept as raw strings, so callers must parse them if they need to compare
	 * times.
	 */
	private String id;
	private String createdAt;
	private String updatedAt;
	private String identityId;
	private String reconciledAt;
	/**
	 * Stays null, not empty, if the source has no enrollments.
	 */
	private WhittakerMeEnrollmentsObject[] enrollments;
	/**
	 * Primitive booleans, so an absent value reads as false rather than null.
	 */
	private boolean hasSuperAdminAreaAccess;
	private boolean hasInstitutionAdminAreaAccess;
	private boolean defaultInstitutionIsBillable;
	private String defaultInstitutionName;
	private String defaultInstitutionSlug;
	private String defaultInstitutionSourceKey;
	private String defaultInstitutionSourceType;
	private String[] behaviors;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getIdentityId() {
		return this.identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getReconciledAt() {
		return this.reconciledAt;
	}

	public void setReconciledAt(String reconciledAt) {
		this.reconciledAt = reconciledAt;
	}

	public WhittakerMeEnrollmentsObject[] getEnrollments() {
		return this.enrollments;
	}

	public void setEnrollments(WhittakerMeEnrollmentsObject[] enrollments) {
		this.enrollments = enrollments;
	}

	/**
	 * The "get" prefix on a boolean still maps, under bean naming, to the property
	 * hasSuperAdminAreaAccess.
	 */
	public boolean getHasSuperAdminAreaAccess() {
		return this.hasSuperAdminAreaAccess;
	}

	public void setHasSuperAdminAreaAccess(boolean hasSuperAdminAreaAccess) {
		this.hasSuperAdminAreaAccess = hasSuperAdminAreaAccess;
	}

	public boolean getHasInstitutionAdminAreaAccess() {
		return this.hasInstitutionAdminAreaAccess;
	}

	public void setHasInstitutionAdminAreaAccess(boolean hasInstitutionAdminAreaAccess) {
		this.hasInstitutionAdminAreaAccess = hasInstitutionAdminAreaAccess;
	}

	public String getDefaultInstitutionName() {
		return this.defaultInstitutionName;
	}

	public void setDefaultInstitutionName(String defaultInstitutionName) {
		this.defaultInstitutionName = defaultInstitutionName;
	}

	public String getDefaultInstitutionSlug() {
		return this.defaultInstitutionSlug;
	}

	public void setDefaultInstitutionSlug(String defaultInstitutionSlug) {
		this.defaultInstitutionSlug = defaultInstitutionSlug;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it are seen by this object.
	 */
	public String[] getBehaviors() {
		return this.behaviors;
	}

	public void setBehaviors(String[] behaviors) {
		this.behaviors = behaviors;
	}

	public boolean getDefaultInstitutionIsBillable() {
		return this.defaultInstitutionIsBillable;
	}

	public void setDefaultInstitutionIsBillable(boolean defaultInstitutionIsBillable) {
		this.defaultInstitutionIsBillable = defaultInstitutionIsBillable;
	}

	public String getDefaultInstitutionSourceKey() {
		return this.defaultInstitutionSourceKey;
	}

	public void setDefaultInstitutionSourceKey(String defaultInstitutionSourceKey) {
		this.defaultInstitutionSourceKey = defaultInstitutionSourceKey;
	}

	public String getDefaultInstitutionSourceType() {
		return this.defaultInstitutionSourceType;
	}

	public void setDefaultInstitutionSourceType(String defaultInstitutionSourceType) {
		this.defaultInstitutionSourceType = defaultInstitutionSourceType;
	}

}
