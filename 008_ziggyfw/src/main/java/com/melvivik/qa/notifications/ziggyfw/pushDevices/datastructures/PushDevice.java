/*
 * Models a push device record and checks it in two ways. The record holds app, user, endpoint,
 * device and token fields, plus an id, timestamps, HAL links and embedded JSON. validateState
 * requires five of the fields to be non-null. validateEquals compares this object's fields against
 * another device one at a time and throws a ValidationException at the first mismatch. The copy
 * constructor carries over only the six descriptive fields, so a copy starts without an id,
 * timestamps, links or embedded data. isEmpty reports whether none of five key fields holds
 * non-blank text.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.NotificationsHalLinks;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import com.fasterxml.jackson.annotation.JsonIgnore;
import org.json.simple.JSONObject;

public class PushDevice implements IValidatable {

    private String userId;
    private String appId;
    private String appName;
    private String pushDeviceEndpoint;
    private String deviceId;
    private String deviceToken;
    private String createdAt;
    private String updatedAt;
    private String id;
    private JSONObject _embedded;
    private NotificationsHalLinks _links;
    /**
     * JsonIgnore on the field hides the whole empty property, so Jackson does not write the
     * computed isEmpty result. isEmpty never reads this field.
     */
    @JsonIgnore private boolean empty;

    public PushDevice() {
    }

    /**
     * This copies userId, appId, appName, pushDeviceEndpoint, deviceId and deviceToken. A null
     * original throws NullPointerException.
     */
    public PushDevice(PushDevice original) {
        setUserId(original.getUserId());
        setAppId(original.getAppId());
        setAppName(original.getAppName());
        setPushDeviceEndpoint(original.getPushDeviceEndpoint());
        setDeviceId(original.getDeviceId());
        setDeviceToken(original.getDeviceToken());

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPushDeviceEndpoint() {
        return pushDeviceEndpoint;
    }

    public void setPushDeviceEndpoint(String pushDeviceEndpoint) {
        this.pushDeviceEndpoint = pushDeviceEndpoint;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JSONObject get_embedded() {
        return _embedded;
    }

    public void set_embedded(JSONObject _embedded) {
        this._embedded = _embedded;
    }

    /**
     * Returns false as soon as appId, userId, pushDeviceEndpoint, deviceId or deviceToken is
     * non-blank. appName is not checked, so a device with only appName "x", or with only
     * whitespace values, counts as empty.
     */
    public boolean isEmpty() {
        if (StringUtils.isNotBlank(getAppId()) || (StringUtils.isNotBlank(getUserId())) ||
            (StringUtils.isNotBlank(getPushDeviceEndpoint()) ||
             (StringUtils.isNotBlank(getDeviceId())) || (StringUtils.isNotBlank(getDeviceToken())))) {
            return false;
        }
        return true;
    }

    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        PushDevice pushDevice = (PushDevice) obj;
        // One builder is shared by every check. Each mismatch throws at once, so isEquals only
        // ever reflects the field just appended.
        EqualsBuilder eb = new EqualsBuilder();

        // && binds tighter than ||, so this reads: flag, or id is non-null and non-empty. The same
        // shape repeats for each field below.
        if (validateFieldsThatAreNullOnThis ||
            getId() != null && !getId().isEmpty()) {
            eb.append(getId(), pushDevice.getId());
            if (!eb.isEquals()) {
                throw new ValidationException("Id : ", getId(), pushDevice.getId());
            }
        }

        if (validateFieldsThatAreNullOnThis ||
            getAppId() != null && !getAppId().isEmpty()) {
            eb.append(getAppId(), pushDevice.getAppId());
            if (!eb.isEquals()) {
                throw new ValidationException("AppId : ", getAppId(), pushDevice.getAppId());
            }
        }
        if (validateFieldsThatAreNullOnThis ||
            getAppName() != null && !getAppName().isEmpty()) {
            eb.append(getAppName(), pushDevice.getAppName());
            if (!eb.isEquals()) {
                throw new ValidationException("AppName : ", getAppName(), pushDevice.getAppName());
            }
        }
        if (validateFieldsThatAreNullOnThis ||
            getUserId() != null && !getUserId().isEmpty()) {

            eb.append(getUserId(), pushDevice.getUserId());
            if (!eb.isEquals()) {
                throw new ValidationException("UserId : ", getUserId(), pushDevice.getUserId());
            }
        }
        if (validateFieldsThatAreNullOnThis ||
            getDeviceId() != null && !getDeviceId().isEmpty()) {

            eb.append(getDeviceId(), pushDevice.getDeviceId());
            if (!eb.isEquals()) {
                throw new ValidationException("DeviceId : ", getDeviceId(), pushDevice.getDeviceId());
            }
        }
        if (validateFieldsThatAreNullOnThis ||
            getDeviceToken() != null && !getDeviceToken().isEmpty()) {

            eb.append(getDeviceToken(), pushDevice.getDeviceToken());
            if (!eb.isEquals()) {
                throw new ValidationException("Device Token : ", getDeviceToken(), pushDevice.getDeviceToken());
            }
        }
    }

    @Override
    public void validateState() throws ValidationException {
        if (getAppId() == null) {
            throw new ValidationException("AppId is missing.");
        }
        if (getUserId() == null) {
            throw new ValidationException("UserId is missing.");
        }
        if (getPushDeviceEndpoint() == null) {
            throw new ValidationException("Push Device Endpoint is missing.");
        }
        if (getDeviceId() == null) {
            throw new ValidationException("DeviceId is missing.");
        }

        if (getDeviceToken() == null) {
            throw new ValidationException("Device Token is missing.");
        }

    }

}
