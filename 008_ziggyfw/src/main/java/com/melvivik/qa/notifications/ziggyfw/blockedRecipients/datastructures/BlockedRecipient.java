/*
 * Models one blocked recipient record: channel type, recipient id, sub classification, app id,
 * free-form metadata, an auxiliary string map and who blocked it. The executors in this package
 * serialize it into request bodies and map response JSON back into it with a Jackson ObjectMapper.
 * validateState checks the two fields a record must carry. validateEquals compares this record
 * with another field by field and throws on the first difference. equals and hashCode give value
 * semantics over six of the fields.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * BlockedRecipient data structure.
 */
public class BlockedRecipient extends Item implements IValidatable {
    /***************************************
     * Private Variables
     ***************************************/

    private String channelType;
    private String recipientId;
    private String subClassification;
    /**
     * Typed as Object so any JSON shape can be held; comparisons rely on the equals of whatever
     * object the mapper put here.
     */
    private Object metadata;
    private String appId;

    private Map<String, String> auxiliaryData;
    /**
     * Copied by the copy constructor but left out of validateEquals, equals and hashCode, so two
     * records differing only here compare as equal.
     */
    private String blockedBy;

    /***************************************
     * Constructors
     ***************************************/

    public BlockedRecipient() {
    }

    /**
     * Copies only the fields declared in this class, and nothing inherited from Item. metadata and
     * auxiliaryData are assigned by reference, so changing the map through the copy also changes
     * it in the source record.
     */
    public BlockedRecipient(BlockedRecipient b) {
        this.setChannelType(b.getChannelType());
        this.setRecipientId(b.getRecipientId());
        this.setSubClassification(b.getSubClassification());
        this.setMetadata(b.getMetadata());
        this.setAppId(b.getAppId());
        this.setAuxiliaryData(b.getAuxiliaryData());
        this.setBlockedBy(b.getBlockedBy());

    }

    /***************************************
     * Getters & Setters
     ***************************************/

    public String getBlockedBy() {
        return blockedBy;
    }

    public void setBlockedBy(String blockedBy) {
        this.blockedBy = blockedBy;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getSubClassification() {
        return subClassification;
    }

    public void setSubClassification(String subClassification) {
        this.subClassification = subClassification;
    }

    public Object getMetadata() {
        return metadata;
    }

    public void setMetadata(Object metadata) {
        this.metadata = metadata;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Map<String, String> getAuxiliaryData() {
        return auxiliaryData;
    }

    /**
     * Takes a raw Map, so a map whose entries are not Strings is accepted without a compile error
     * and surfaces only when the entries are read as Strings.
     */
    public void setAuxiliaryData(Map auxiliaryData) {
        this.auxiliaryData = auxiliaryData;
    }

    /***************************************
     * Instance Methods
     ***************************************/

    public boolean isEmpty() {
        // Returns false for every instance, whatever its fields hold.
        return false;
    }

    /**
     * With the flag false, any field that is null on this record is skipped. For example, a record
     * holding only recipientId "abc" passes against any record whose recipientId is "abc". Fields
     * are checked in a fixed order: channel, recipient, sub classification, app id, metadata,
     * auxiliary data. The first mismatch throws, and blockedBy is never checked.
     */
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        BlockedRecipient blockedRecipient = (BlockedRecipient) obj;
        // One builder is reused across all fields. Because every mismatch throws at once, the
        // builder is still equal before each later append, so each isEquals reflects only the
        // field just appended.
        EqualsBuilder eb = new EqualsBuilder();

        if (validateFieldsThatAreNullOnThis || this.getChannelType() != null) {
            eb.append(this.getChannelType(), blockedRecipient.getChannelType());
            if (!eb.isEquals())
                throw new ValidationException("getChannelType : ", this.getChannelType(), blockedRecipient.getChannelType());
        }

        if (validateFieldsThatAreNullOnThis || this.getRecipientId() != null) {
            eb.append(this.getRecipientId(), blockedRecipient.getRecipientId());
            if (!eb.isEquals())
                throw new ValidationException("getRecipientId : ", this.getRecipientId(), blockedRecipient.getRecipientId());
        }

        if (validateFieldsThatAreNullOnThis || this.getSubClassification() != null) {
            eb.append(this.getSubClassification(), blockedRecipient.getSubClassification());
            if (!eb.isEquals())
                throw new ValidationException("getSubClassification : ", this.getSubClassification(), blockedRecipient.getSubClassification());
        }

        if (validateFieldsThatAreNullOnThis || this.getAppId() != null) {
            eb.append(this.getAppId(), blockedRecipient.getAppId());
            if (!eb.isEquals())
                throw new ValidationException("getAppId : ", this.getAppId(), blockedRecipient.getAppId());
        }

        if (validateFieldsThatAreNullOnThis || this.getMetadata() != null) {
            eb.append(this.getMetadata(), blockedRecipient.getMetadata());
            if (!eb.isEquals())
                throw new ValidationException("getMetadata : ", String.valueOf(this.getMetadata()), String.valueOf(blockedRecipient.getMetadata()));
        }

        if (validateFieldsThatAreNullOnThis || this.getAuxiliaryData() != null) {
            eb.append(this.getAuxiliaryData(), blockedRecipient.getAuxiliaryData());
            if (!eb.isEquals())
                throw new ValidationException("getAuxiliaryData : ", String.valueOf(this.getAuxiliaryData()), String.valueOf(blockedRecipient.getAuxiliaryData()));
        }
    }

    /**
     * Channel type is checked first, so a record missing both fields reports only the channel
     * type.
     */
    public void validateState() throws ValidationException {

        if (this.getChannelType() == null) {
            throw new ValidationException("The Channel Type is missing.");
        }
        if (this.getRecipientId() == null) {
            throw new ValidationException("The Recipient Id is missing.");
        }


    }

    /*******************************
     *      Inherited Methods
     ******************************/

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlockedRecipient that = (BlockedRecipient) o;
        // Compares exactly channelType, recipientId, subClassification, metadata, appId and
        // auxiliaryData; the getClass check makes instances of a subclass unequal to a plain
        // BlockedRecipient.
        return Objects.equals(channelType, that.channelType) &&
                Objects.equals(recipientId, that.recipientId) &&
                Objects.equals(subClassification, that.subClassification) &&
                Objects.equals(metadata, that.metadata) &&
                Objects.equals(appId, that.appId) &&
                Objects.equals(auxiliaryData, that.auxiliaryData);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal records always share a hash.
        return Objects.hash(channelType, recipientId, subClassification, metadata, appId, auxiliaryData);
    }
}
