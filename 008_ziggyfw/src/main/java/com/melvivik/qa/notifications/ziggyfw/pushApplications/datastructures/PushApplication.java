/*
 * Holds one push application as plain get/set fields and checks it in three ways. isEmpty reports
 * whether every identifying or content field is blank. validateEquals compares selected fields
 * against another PushApplication and throws on the first mismatch. validateState demands that the
 * required fields be non-null. The copy constructor carries over only the content fields, so a
 * copy has no id, timestamps, links or embedded data until they are set.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.NotificationsHalLinks;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import com.fasterxml.jackson.annotation.JsonIgnore;
import org.json.simple.JSONObject;

/**
 * This class defines the data structure for a push application.
 *
 */
public class PushApplication implements IValidatable {

  private String appId;
  private String pushAppEndpoint;
  private String appName;
  private String description;
  private String platform;
  private JSONObject contactDetails;
  private String createdAt;
  private String updatedAt;
  private String id;
  private JSONObject _embedded;
  private NotificationsHalLinks _links;
  @JsonIgnore
  private boolean empty;

  public PushApplication() {}

  /**
   * Copy a pushApplication but don't set the ID, createdAt, updatedAt, _links and
   * _embedded.
   *
   * @param original
   *   This is the push application that we are copying
   */
  public PushApplication(PushApplication original) {
    // A null original fails here with a NullPointerException before any field is set.
    setAppId(original.getAppId());
    setPushAppEndpoint(original.getPushAppEndpoint());
    setAppName(original.getAppName());
    setPlatform(original.getPlatform());
    // Assigns the same JSONObject, not a copy, so changing the contact details through either
    // object changes both.
    setContactDetails(original.getContactDetails());
    setDescription(original.getDescription());
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getPushAppEndpoint() {
    return pushAppEndpoint;
  }

  public void setPushAppEndpoint(String pushAppEndpoint) {
    this.pushAppEndpoint = pushAppEndpoint;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public JSONObject getContactDetails() {
    return contactDetails;
  }

  public void setContactDetails(JSONObject contactDetails) {
    this.contactDetails = contactDetails;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public NotificationsHalLinks get_links() {
    return _links;
  }

  public void set_links(NotificationsHalLinks _links) {
    this._links = _links;
  }

  public JSONObject get_embedded() {
    return _embedded;
  }

  public void set_embedded(JSONObject _embedded) {
    this._embedded = _embedded;
  }

  /**
   * Returns true only when id, appId, endpoint, name, description and platform are all null or
   * whitespace and the contact details are null or print as blank; createdAt, updatedAt, _links
   * and _embedded are never looked at. A non-null but empty JSONObject prints as {} and so already
   * makes the object non-empty. Example: an object with only createdAt set counts as empty.
   */
  public boolean isEmpty() {
    // Empty if all elements are blank/null
    if (StringUtils.isNotBlank(getId()) ||
      StringUtils.isNotBlank(getAppId()) ||
      StringUtils.isNotBlank(getPushAppEndpoint()) ||
      StringUtils.isNotBlank(getAppName()) ||
      StringUtils.isNotBlank(getDescription()) ||
      StringUtils.isNotBlank(getPlatform()) ||
      (getContactDetails() != null && StringUtils.isNotBlank(getContactDetails().toString()))) {
    } else {
      return true;
    }
    return false;
  }

  /**
   * Casts its argument to PushApplication, so any other IValidatable throws ClassCastException.
   * When the flag is false, a field is compared only if it is non-empty on this object, so an
   * expected object with just appName set checks appName alone. When the flag is true, every field
   * is compared, and null on one side but not the other fails.
   */
  public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
    PushApplication pushApplication = (PushApplication)obj;
    // One builder is shared across all checks; once unequal it stays unequal, but each check
    // throws at once, so the first differing field in this order is the one reported.
    EqualsBuilder eb = new EqualsBuilder();

    // Check AppId
    if (validateFieldsThatAreNullOnThis || StringUtils.isNotEmpty(getAppId()) ) {
      eb.append(getAppId(), pushApplication.getAppId());
      if (!eb.isEquals()) {
        throw new ValidationException("AppId : ", getAppId(), pushApplication.getAppId());
      }
    }

    // Check Push App Endpoint
    if (validateFieldsThatAreNullOnThis || StringUtils.isNotEmpty(getPushAppEndpoint()) ) {
      eb.append(getPushAppEndpoint(), pushApplication.getPushAppEndpoint());
      if (!eb.isEquals()) {
        throw new ValidationException("Push AppIn Endpoint : ", getPushAppEndpoint(), pushApplication.getPushAppEndpoint());
      }
    }

    // Check App Name
    if (validateFieldsThatAreNullOnThis || StringUtils.isNotEmpty(getAppName()) ) {
      eb.append(getAppName(), pushApplication.getAppName());
      if (!eb.isEquals()) {
        throw new ValidationException("App Name : ", getAppName(), pushApplication.getAppName());
      }
    }

    // Check description
    if (validateFieldsThatAreNullOnThis || StringUtils.isNotEmpty(getDescription()) ) {
      eb.append(getDescription(), pushApplication.getDescription());
      if (!eb.isEquals()) {
        throw new ValidationException("Description : ", getDescription(), pushApplication.getDescription());
      }
    }

    // Check Platform
    if (validateFieldsThatAreNullOnThis || StringUtils.isNotEmpty(getPlatform()) ) {
      eb.append(getPlatform(), pushApplication.getPlatform());
      if (!eb.isEquals()) {
        throw new ValidationException("Platform : ", getPlatform(), pushApplication.getPlatform());
      }
    }

    // Check contact details
    if (validateFieldsThatAreNullOnThis || (getContactDetails() != null) ) {
      // Contact details are compared by their JSON strings, with null kept as null, so two null
      // values match and null against a map fails.
      eb.append(getContactDetails() == null ? null : getContactDetails().toJSONString(),
          pushApplication.getContactDetails() == null ? null : pushApplication.getContactDetails().toJSONString());
      if (!eb.isEquals()) {
        throw new ValidationException("Contact Details : ", String.valueOf(getContactDetails()), String.valueOf(pushApplication.getContactDetails()));
      }
    }

  }

  /**
   * Checks presence only: empty strings pass, and id, _links and _embedded are never required.
   * Because the copy constructor does not set createdAt, a fresh copy of a complete application
   * still fails here with the CreatedAt message.
   */
  public void validateState() throws ValidationException {

    // AppId
    if (getAppId() == null) {
      throw new ValidationException("AppId is missing.");
    }

    // Push App Endpoint
    if (getPushAppEndpoint() == null) {
      throw new ValidationException("Push App Endpoint is missing.");
    }

    // App Name
    if (getAppName() == null) {
      throw new ValidationException("App Name is missing.");
    }

    // Description
    if (getDescription() == null) {
      throw new ValidationException("Description is missing.");
    }

    // Platform
    if (getPlatform() == null) {
      throw new ValidationException("Platform is missing.");
    }

    // Contact Details
    if (getContactDetails() == null) {
      throw new ValidationException("Contact Details are missing.");
    }

    // CreatedAt
    if (getCreatedAt() == null) {
      throw new ValidationException("CreatedAt field is missing.");
    }

    // UpdatedAt
    if (getUpdatedAt() == null) {
      throw new ValidationException("UpdatedAt field is missing.");
    }

  }

}
