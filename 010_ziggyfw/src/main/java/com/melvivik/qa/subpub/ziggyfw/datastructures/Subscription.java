/*
 * Holds one subscription record as plain fields and converts it to and from JSON through fromJson
 * and toJSONString. Both use the same key names and ISO 8601 dates, so a record can round-trip.
 * Five string fields (client, client string, system, subsystem and message type) are not top-level
 * JSON keys but entries of a tags array. getTags builds that list from whichever of them are
 * non-blank, and both toJSONString and getTagsTokenized read it. validateEquals compares a record
 * with an expected one field by field, and validateState checks that the id is a UUID.
 */
package com.melvivik.qa.subpub.ziggyfw.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.Validatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.utilities.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

/**
 * Extends Validatable so validateEquals and validateState can be called through the validation
 * framework. Implements JSONAware so json-simple writes it with toJSONString when it is nested
 * inside other JSON.
 */
public class Subscription extends Validatable implements JSONAware {

    private String id;
    private String callbackUrl;
    /**
     * These five tag fields are carried in the tags array, each under the type name used in
     * getTags; for example, system travels as type "System".
     */
    private String messageType; // tag
    private String client; // tag
    private String clientString; // tag
    private String system; // tag
    private String subsystem; // tag
    /**
     * May be stored as null, but getWsdlUri turns null into an empty string, so any caller of the
     * getter sees "" instead.
     */
    private String wsdlUri;
    private Date dateCreated;
    private Date dateCanceled;
    private String queueName;
    private String principalId;
    
    public Subscription() {}
    
    /**
     * Starts empty, then fills from the JSON. The object must contain a tags array, because
     * fromJson iterates it without a check.
     */
    public Subscription(JSONObject jsonObject) {
        this();
        fromJson(jsonObject);
    }
    
    /**
     * Copies each top-level key into its field. A missing key sets that field to null, but the two
     * dates are set only when their text is non-blank, so an absent or blank date leaves the
     * current value as it was.
     */
    @SuppressWarnings({ "unchecked" })
    public void fromJson(JSONObject jsonObject) {
        setId((String) jsonObject.get("id"));
        setCallbackUrl((String) jsonObject.get("callback_url"));
        String dateCreatedString = (String) jsonObject.get("date_created");
        if (StringUtils.isNotBlank(dateCreatedString)) {
            // parseDateTime reads xsd:dateTime text, the ISO 8601 form toJSONString writes, into a
            // Calendar; getTime keeps that instant as a Date.
            setDateCreated(DatatypeConverter.parseDateTime(dateCreatedString).getTime());
        }
        setQueueName((String) jsonObject.get("queue_name"));
        setWsdlUri((String) jsonObject.get("wsdl_uri"));
        setPrincipalId((String) jsonObject.get("principal_id"));
        String dateCanceledString = (String) jsonObject.get("date_cancelled");
        if (StringUtils.isNotBlank(dateCanceledString)) {
            setDateCanceled(DatatypeConverter.parseDateTime(dateCanceledString).getTime());
        }

        // Each element must be an object shaped {"tag": {"type": ..., "value": ...}}. Only type
        // and value are read, so the id that toJSONString adds to each tag is ignored here.
        JSONArray tags = (JSONArray) jsonObject.get("tags");
        for(Iterator iterator = tags.iterator(); iterator.hasNext(); ) {
            JSONObject tagObject = (JSONObject) ((JSONObject) iterator.next()).get("tag");
            
            // Types not listed here fall through with no effect. If two entries share a type, the
            // later one wins. A switch on a null string throws NullPointerException, so every tag
            // needs a type.
            switch ((String) tagObject.get("type")) {
                case "Client":
                    setClient((String) tagObject.get("value"));
                    break;
                case "ClientString":
                    setClientString((String) tagObject.get("value"));
                    break;
                case "MessageType":
                    setMessageType((String) tagObject.get("value"));
                    break;
                case "System":
                    setSystem((String) tagObject.get("value"));
                    break;
                case "SubSystem":
                    setSubsystem((String) tagObject.get("value"));
                    break;
            }
        }
    }

    /**
     * Builds tags in a fixed order (SubSystem, ClientString, System, MessageType, Client) and
     * skips null or blank fields. A record whose only tag field is system "abc" yields one tag,
     * System/abc. The list is new on each call, so changing it does not change the record.
     */
    public List<ContextTag> getTags() {
        List<ContextTag> tags = new ArrayList<>();

        if (StringUtils.isNotBlank(getSubsystem())) {
            tags.add(new ContextTag("SubSystem", getSubsystem()));
        }

        if (StringUtils.isNotBlank(getClientString())) {
            tags.add(new ContextTag("ClientString", getClientString()));
        }

        if (StringUtils.isNotBlank(getSystem())) {
            tags.add(new ContextTag("System", getSystem()));
        }

        if (StringUtils.isNotBlank(getMessageType())) {
            tags.add(new ContextTag("MessageType", getMessageType()));
        }

        if (StringUtils.isNotBlank(getClient())) {
            tags.add(new ContextTag("Client", getClient()));
        }

        return tags;
    }

    /**
     * Joins each tag as name:value, so that record gives ["System:abc"]; the order follows
     * getTags.
     */
    public List<String> getTagsTokenized() {
        List<String> tags = new ArrayList<>();

        for (ContextTag tag : getTags()) {
            tags.add(new StringBuilder().append(tag.getName()).append(":").append(tag.getValue()).toString());
        }

        return tags;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getClientString() {
        return clientString;
    }

    public void setClientString(String clientString) {
        this.clientString = clientString;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSubsystem() {
        return subsystem;
    }

    public void setSubsystem(String subsystem) {
        this.subsystem = subsystem;
    }

    /**
     * Reporting null as "" means isEmpty, validateEquals and toJSONString all see "" here, and the
     * JSON gets "wsdl_uri": "" rather than null.
     */
    public String getWsdlUri() {
        if (wsdlUri == null) {
            return "";
        }
        return wsdlUri;
    }

    public void setWsdlUri(String wsdlUri) {
        this.wsdlUri = wsdlUri;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateCanceled() {
        return dateCanceled;
    }

    public void setDateCanceled(Date dateCancelled) {
        this.dateCanceled = dateCancelled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    /**
     * True when none of six fields has non-whitespace text: id, callback url, message type,
     * principal id, queue name and wsdl uri. Client, client string, system, subsystem and both
     * dates are not looked at, so a record holding only a system tag still counts as empty.
     */
    public boolean isEmpty() {
        if (StringUtils.isNotBlank(getId()) || StringUtils.isNotBlank(getCallbackUrl()) || StringUtils.isNotBlank(getMessageType())) {
            return false;
        }
        if (StringUtils.isNotBlank(getPrincipalId()) || StringUtils.isNotBlank(getQueueName()) || StringUtils.isNotBlank(getWsdlUri())) {
            return false;
        }
        return true;
    }

    /**
     * Compares this expected record with obj, which must be a Subscription or the cast fails.
     * Fields are checked in a fixed order, and the first mismatch throws with the field name and
     * both values. When validateFieldsThatAreNullOnThis is false, fields that are null here are
     * skipped, so a partly filled expectation checks only what it sets.
     */
    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        Subscription subscription = (Subscription) obj;

        // One builder serves all fields. Each later append is reached only while every earlier one
        // matched, since a mismatch throws at once, so isEquals reflects just the field most
        // recently appended.
        EqualsBuilder eb = new EqualsBuilder();

        if (validateFieldsThatAreNullOnThis || getId() != null) {
            eb.append(getId(), subscription.getId());
            if (!eb.isEquals()) {
                throw new ValidationException("Id", getId(), subscription.getId());
            }
        }
        if (validateFieldsThatAreNullOnThis || getCallbackUrl() != null) {
            eb.append(getCallbackUrl(), subscription.getCallbackUrl());
            if (!eb.isEquals()) {
                throw new ValidationException("CallbackUrl", getCallbackUrl(), subscription.getCallbackUrl());
            }
        }
        if (validateFieldsThatAreNullOnThis || getClient() != null) {
            eb.append(getClient(), subscription.getClient());
            if (!eb.isEquals()) {
                throw new ValidationException("Client", getClient(), subscription.getClient());
            }
        }
        if (validateFieldsThatAreNullOnThis || getClientString() != null) {
            eb.append(getClientString(), subscription.getClientString());
            if (!eb.isEquals()) {
                throw new ValidationException("ClientString", getClientString(), subscription.getClientString());
            }
        }
        // Dates match only when equal to the millisecond; the message shows both sides as ISO 8601
        // text.
        if (validateFieldsThatAreNullOnThis || getDateCreated() != null) {
            eb.append(getDateCreated(), subscription.getDateCreated());
            if (!eb.isEquals()) {
                throw new ValidationException("DateCreated", Tools.convertDateToIso8601String(getDateCreated()), Tools.convertDateToIso8601String(subscription.getDateCreated()));
            }
        }
        if (validateFieldsThatAreNullOnThis || getDateCanceled() != null) {
            eb.append(getDateCanceled(), subscription.getDateCanceled());
            if (!eb.isEquals()) {
                throw new ValidationException("DateCanceled", Tools.convertDateToIso8601String(getDateCanceled()), Tools.convertDateToIso8601String(subscription.getDateCanceled()));
            }
        }
        if (validateFieldsThatAreNullOnThis || getMessageType() != null) {
            eb.append(getMessageType(), subscription.getMessageType());
            if (!eb.isEquals()) {
                throw new ValidationException("MessageType", getMessageType(), subscription.getMessageType());
            }
        }
        if (validateFieldsThatAreNullOnThis || getPrincipalId() != null) {
            eb.append(getPrincipalId(), subscription.getPrincipalId());
            if (!eb.isEquals()) {
                throw new ValidationException("PrincipalId", getPrincipalId(), subscription.getPrincipalId());
            }
        }
        if (validateFieldsThatAreNullOnThis || getQueueName() != null) {
            eb.append(getQueueName(), subscription.getQueueName());
            if (!eb.isEquals()) {
                throw new ValidationException("QueueName", getQueueName(), subscription.getQueueName());
            }
        }
        if (validateFieldsThatAreNullOnThis || getSystem() != null) {
            eb.append(getSystem(), subscription.getSystem());
            if (!eb.isEquals()) {
                throw new ValidationException("System", getSystem(), subscription.getSystem());
            }
        }
        if (validateFieldsThatAreNullOnThis || getSubsystem() != null) {
            eb.append(getSubsystem(), subscription.getSubsystem());
            if (!eb.isEquals()) {
                throw new ValidationException("Subsystem", getSubsystem(), subscription.getSubsystem());
            }
        }
        // getWsdlUri never returns null, so this field is compared even when
        // validateFieldsThatAreNullOnThis is false, and null on either side counts as "".
        if (validateFieldsThatAreNullOnThis || getWsdlUri() != null) {
            eb.append(getWsdlUri(), subscription.getWsdlUri());
            if (!eb.isEquals()) {
                throw new ValidationException("WsdlUri", getWsdlUri(), subscription.getWsdlUri());
            }
        }
    }

    /**
     * The one state rule is that the id parses as a UUID. A null id makes UUID.fromString throw
     * too, and the catch turns that into the same ValidationException with "GUID" as the expected
     * value.
     */
    @Override
    public void validateState() throws ValidationException {
        try {
            UUID.fromString(getId());
        } catch (Exception e) {
            throw new ValidationException("Id", "GUID", getId());
        }
    }

    /**
     * Writes the top-level keys fromJson reads, keeping null values as JSON null, then one wrapped
     * entry per tag from getTags.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String toJSONString() {

        // Dates are put in as ISO 8601 text, the form that fromJson reads.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("callback_url", getCallbackUrl());
        jsonObject.put("date_created", getDateCreated() == null ? null : Tools.convertDateToIso8601String(getDateCreated()));
        jsonObject.put("date_cancelled", getDateCanceled() == null ? null : Tools.convertDateToIso8601String(getDateCanceled()));
        jsonObject.put("id", getId());
        jsonObject.put("principal_id", getPrincipalId());
        jsonObject.put("queue_name", getQueueName());
        jsonObject.put("wsdl_uri", getWsdlUri());

        JSONArray tagsArray = new JSONArray();
        jsonObject.put("tags", tagsArray);
        
        for (ContextTag tag : getTags()) {
            JSONObject tagObject = new JSONObject();
            // The tag id is name:value, e.g. "System:abc"; fromJson does not read it back.
            tagObject.put("id", tag.getName() + ":" + tag.getValue());
            tagObject.put("type", tag.getName());
            tagObject.put("value", tag.getValue());
            JSONObject tagWrapper = new JSONObject();
            tagWrapper.put("tag", tagObject);
            tagsArray.add(tagWrapper);
        }

        return jsonObject.toJSONString();
    }
}
