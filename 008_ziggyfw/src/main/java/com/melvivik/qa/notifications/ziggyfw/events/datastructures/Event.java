/*
 * Holds one notification event as getter and setter state and checks it in three ways. isEmpty
 * reports whether none of a chosen set of core fields carries text. validateState requires the
 * fields it lists to be present. validateEquals compares this event field by field with another
 * and throws a ValidationException that names the first mismatch. In validateEquals this object is
 * the expected side: with the flag false, fields that are null here are skipped, so a partly
 * filled expectation can be checked against a full event. The copy constructor builds a new event
 * from another one and shares its list, set and JSON objects.
 */
package com.melvivik.qa.notifications.ziggyfw.events.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.json.simple.JSONObject;

public class Event extends Item implements IValidatable {
    private String appType;
    private String productType;
    private String eventType;
    private String authorId;
    /**
     * Unlike the cc and bcc sets, this keeps order and may hold duplicates, and validateEquals
     * compares it in order.
     */
    private List<String> recipientIds;
    /**
     * validateEquals compares only the presence and size of the cc and bcc sets, never their
     * members.
     */
    private Set<String> ccRecipients;
    private Set<String> bccRecipients;
    private String replyTo;
    /**
     * Free-form JSON. isEmpty looks at its string form, and validateEquals does not compare it.
     */
    private JSONObject eventModel;
    private String aggregationKey;
    private String groupingKey;
    private String templateLocale;
    /**
     * Kept as a string and compared as exact text, so two different spellings of the same instant
     * do not match.
     */
    private String expirationDate;
    private String batchId;
    private String fromEmailAddress;
    private String displayName;
    private String processingStatus;
    private String emailProvider;
    private String smsProvider;
    private String mobilePushProvider;
    private String inBrowserProvider;
    private String appId;
    private String appName;

    /**
     * A Boolean, so it can stay unset as null. The copy constructor does not copy it and
     * validateEquals does not compare it.
     */
    private Boolean silentMobilePush;

    public Event() {
    }

    /**
     * Passes the original to Item's copy constructor, then copies the listed fields by reference.
     * recipientIds, ccRecipients, bccRecipients and eventModel are the same objects as in the
     * original, so changing one affects both. processingStatus, the four provider fields and
     * silentMobilePush are not copied and stay null.
     */
    public Event(Event original) {
        super(original);
        setAppType(original.getAppType());
        setProductType(original.getProductType());
        setEventType(original.getEventType());
        setAuthorId(original.getAuthorId());
        setRecipientIds(original.getRecipientIds());
        setEventModel(original.getEventModel());
        setGroupingKey(original.getGroupingKey());
        setAggregationKey(original.getAggregationKey());
        setTemplateLocale(original.getTemplateLocale());
        setExpirationDate(original.getExpirationDate());
        setBatchId(original.getBatchId());
        setFromEmailAddress(original.getFromEmailAddress());
        setDisplayName(original.getDisplayName());
        setCcRecipients(original.getCcRecipients());
        setBccRecipients(original.getBccRecipients());
        setReplyTo(original.getReplyTo());
        setAppId(original.getAppId());
        setAppName(original.getAppName());
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public Boolean getSilentMobilePush() {
        return silentMobilePush;
    }

    public void setSilentMobilePush(Boolean silentMobilePush) {
        this.silentMobilePush = silentMobilePush;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public List<String> getRecipientIds() {
        return recipientIds;
    }

    public void setRecipientIds(List<String> recipientIds) {
        this.recipientIds = recipientIds;
    }

    /**
     * Copies into a fresh ArrayList, so later changes to the set are not seen here. The list takes
     * the set's iteration order, which matters because validateEquals compares recipientIds in
     * order. A null set throws NullPointerException from addAll.
     */
    public void setRecipientIdsFromSet(Set<String> recipientIds) {
        this.recipientIds = new ArrayList<>();
        this.recipientIds.addAll(recipientIds);
    }

    public JSONObject getEventModel() {
        return eventModel;
    }

    public void setEventModel(JSONObject eventModel) {
        this.eventModel = eventModel;
    }

    public String getAggregationKey() {
        return aggregationKey;
    }

    public void setAggregationKey(String aggregationKey) {
        this.aggregationKey = aggregationKey;
    }

    public String getGroupingKey() {
        return groupingKey;
    }

    public void setGroupingKey(String groupingKey) {
        this.groupingKey = groupingKey;
    }

    public String getTemplateLocale() {
        return templateLocale;
    }

    public void setTemplateLocale(String templateLocale) {
        this.templateLocale = templateLocale;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getFromEmailAddress() {
        return fromEmailAddress;
    }

    public void setFromEmailAddress(String fromEmailAddress) {
        this.fromEmailAddress = fromEmailAddress;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Set<String> getCcRecipients() {
        return ccRecipients;
    }

    public void setCcRecipients(Set<String> ccRecipients) {
        this.ccRecipients = ccRecipients;
    }

    public Set<String> getBccRecipients() {
        return bccRecipients;
    }

    public void setBccRecipients(Set<String> bccRecipients) {
        this.bccRecipients = bccRecipients;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(String processingStatus) {
        this.processingStatus = processingStatus;
    }

    public String getEmailProvider() {
        return emailProvider;
    }

    public void setEmailProvider(String emailProvider) {
        this.emailProvider = emailProvider;
    }

    public String getSmsProvider() {
        return smsProvider;
    }

    public void setSmsProvider(String smsProvider) {
        this.smsProvider = smsProvider;
    }

    public String getMobilePushProvider() {
        return mobilePushProvider;
    }

    public void setMobilePushProvider(String mobilePushProvider) {
        this.mobilePushProvider = mobilePushProvider;
    }

    public String getInBrowserProvider() {
        return inBrowserProvider;
    }

    public void setInBrowserProvider(String inBrowserProvider) {
        this.inBrowserProvider = inBrowserProvider;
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

    /**
     * True only when none of the eleven checked fields holds non-blank text. Every other field,
     * such as templateLocale, replyTo, the providers and the app fields, is ignored.
     */
    public boolean isEmpty() {
        // Objects.toString keeps null as null and turns anything else into its string form. An
        // empty recipient list becomes "[]" and an empty JSON object "{}", and both are non-blank,
        // so an event whose only value is recipientIds = [] is not empty.
        if ((StringUtils.isNotBlank(getAppType()))
                || (StringUtils.isNotBlank(getEventType()))
                || (StringUtils.isNotBlank(getProductType()))
                || (StringUtils.isNotBlank(Objects.toString(getAuthorId(), null)))
                || (StringUtils.isNotBlank(Objects.toString(getRecipientIds(), null)))
                || (StringUtils.isNotBlank(Objects.toString(getEventModel(), null)))
                || (StringUtils.isNotBlank(Objects.toString(getAggregationKey(), null)))
                || (StringUtils.isNotBlank(Objects.toString(getGroupingKey(), null)))
                || (StringUtils.isNotBlank(getBatchId()))
                || (StringUtils.isNotBlank(getFromEmailAddress()))
                || (StringUtils.isNotBlank(getDisplayName()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Treats this event as the expected value and obj as the actual one. obj must be an Event or
     * the cast throws ClassCastException. A null obj throws NullPointerException as soon as any
     * field is compared. Fields are checked in a fixed order, and only fields declared in this
     * class are compared.
     */
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        Event event = (Event) obj;
        // One builder is shared by every check and stays false once any pair differs. Each check
        // throws on its first mismatch, so every later isEquals still reflects only the pair just
        // appended.
        EqualsBuilder eb = new EqualsBuilder();

        // With the flag false, a field that is null here is skipped: an expected appType of null
        // passes against any actual value. With the flag true, null here must meet null there.
        if (validateFieldsThatAreNullOnThis || getAppType() != null) {
            eb.append(getAppType(), event.getAppType());

            if (!eb.isEquals()) {
                throw new ValidationException("App type : ", getAppType(), event.getAppType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getProductType() != null) {
            eb.append(getProductType(), event.getProductType());

            if (!eb.isEquals()) {
                throw new ValidationException("Product type : ", getProductType(), event.getProductType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getEventType() != null) {
            eb.append(getEventType(), event.getEventType());

            if (!eb.isEquals()) {
                throw new ValidationException("Event type : ", getEventType(), event.getEventType());
            }
        }

        if (validateFieldsThatAreNullOnThis || getAuthorId() != null) {
            eb.append(getAuthorId(), event.getAuthorId());

            if (!eb.isEquals()) {
                throw new ValidationException("Author id : ", getAuthorId(), event.getAuthorId());
            }
        }

        // List equality works element by element in order: expected [a, b] against actual [b, a]
        // fails. String.valueOf shows a null list as "null" in the message.
        if (validateFieldsThatAreNullOnThis || getRecipientIds() != null) {
            eb.append(getRecipientIds(), event.getRecipientIds());

            if (!eb.isEquals()) {
                throw new ValidationException("RecipientIds : ", String.valueOf(getRecipientIds()),
                                              String.valueOf(event.getRecipientIds()));
            }
        }


        if (validateFieldsThatAreNullOnThis || getGroupingKey() != null) {
            eb.append(getGroupingKey(), event.getGroupingKey());

            if (!eb.isEquals()) {
                throw new ValidationException("Grouping Key : ", getGroupingKey(), event.getGroupingKey());
            }
        }

        if (validateFieldsThatAreNullOnThis || getAggregationKey() != null) {
            eb.append(getAggregationKey(), event.getAggregationKey());

            if (!eb.isEquals()) {
                throw new ValidationException("Aggregation Key : ", getAggregationKey(), event.getAggregationKey());
            }
        }

        if (validateFieldsThatAreNullOnThis || getTemplateLocale() != null) {
            eb.append(getTemplateLocale(), event.getTemplateLocale());

            if (!eb.isEquals()) {
                throw new ValidationException("Template Locale : ", getTemplateLocale(), event.getTemplateLocale());
            }
        }

        if (validateFieldsThatAreNullOnThis || getExpirationDate() != null) {
            eb.append(getExpirationDate(), event.getExpirationDate());

            if (!eb.isEquals()) {
                throw new ValidationException("Expiration Date : ", getExpirationDate(), event.getExpirationDate());
            }
        }

        if (validateFieldsThatAreNullOnThis || getBatchId() != null) {
            eb.append(getBatchId(), event.getBatchId());

            if (!eb.isEquals()) {
                throw new ValidationException("batch Id : ", getBatchId(), event.getBatchId());
            }
        }

        if (validateFieldsThatAreNullOnThis || getFromEmailAddress() != null) {
            eb.append(getFromEmailAddress(), event.getFromEmailAddress());

            if (!eb.isEquals()) {
                throw new ValidationException("From Email Address : ", getFromEmailAddress(),
                                              event.getFromEmailAddress());
            }
        }

        if (validateFieldsThatAreNullOnThis || getDisplayName() != null) {
            eb.append(getDisplayName(), event.getDisplayName());

            if (!eb.isEquals()) {
                throw new ValidationException("Display Name : ", getDisplayName(), event.getDisplayName());
            }
        }

        if (validateFieldsThatAreNullOnThis || getReplyTo() != null) {
            eb.append(getReplyTo(), event.getReplyTo());

            if (!eb.isEquals()) {
                throw new ValidationException("Reply to Email : ", getReplyTo(), event.getReplyTo());
            }
        }

        // Only presence and size are checked: expected {a, b} matches actual {c, d}, while an
        // expected null requires an actual null.
        if (validateFieldsThatAreNullOnThis || getCcRecipients() != null) {
            if (getCcRecipients() == null ? event.getCcRecipients() == null
                    : event.getCcRecipients() != null && event.getCcRecipients().size() == getCcRecipients().size()) {
            } else {
                throw new ValidationException("Mismatch in size of cc Recipients : ",
                                              String.valueOf(getCcRecipients()),
                                              String.valueOf(event.getCcRecipients()));
            }
        }

        // The same size-only rule as for cc recipients.
        if (validateFieldsThatAreNullOnThis || getBccRecipients() != null) {
            if (getBccRecipients() == null ? event.getBccRecipients() == null
                    : event.getBccRecipients() != null && event.getBccRecipients().size() == getBccRecipients().size()) {
            } else {
                throw new ValidationException("Mismatch in size of bcc Recipients : ",
                                              String.valueOf(getBccRecipients()),
                                              String.valueOf(event.getBccRecipients()));
            }
        }

        // The provider checks test isNotBlank rather than null, so an empty or whitespace expected
        // provider is skipped too. Values are lowercased first, so an expected "Mail" matches an
        // actual "mail".
        if (validateFieldsThatAreNullOnThis || (StringUtils.isNotBlank(getEmailProvider()))) {
            // lowerCase keeps null as null, so null against null still matches when the flag
            // forces the check.
            eb.append(StringUtils.lowerCase(getEmailProvider()), StringUtils.lowerCase(event.getEmailProvider()));
            if (!eb.isEquals()) {
                throw new ValidationException("Email Provider : ",
                                              StringUtils.lowerCase(getEmailProvider()),
                                              StringUtils.lowerCase(event.getEmailProvider()));
            }
        }

        if (validateFieldsThatAreNullOnThis || (StringUtils.isNotBlank(getSmsProvider()))) {
            eb.append(StringUtils.lowerCase(getSmsProvider()), StringUtils.lowerCase(event.getSmsProvider()));
            if (!eb.isEquals()) {
                throw new ValidationException("SMS Provider : ",
                                              StringUtils.lowerCase(getSmsProvider()),
                                              StringUtils.lowerCase(event.getSmsProvider()));
            }
        }

        if (validateFieldsThatAreNullOnThis || (StringUtils.isNotBlank(getMobilePushProvider()))) {
            eb.append(StringUtils.lowerCase(getMobilePushProvider()), StringUtils.lowerCase(event.getMobilePushProvider()));
            if (!eb.isEquals()) {
                throw new ValidationException("Mobile Push Provider : ",
                                              StringUtils.lowerCase(getMobilePushProvider()),
                                              StringUtils.lowerCase(event.getMobilePushProvider()));
            }
        }

        if (validateFieldsThatAreNullOnThis || (StringUtils.isNotBlank(getInBrowserProvider()))) {
            eb.append(StringUtils.lowerCase(getInBrowserProvider()), StringUtils.lowerCase(event.getInBrowserProvider()));
            if (!eb.isEquals()) {
                throw new ValidationException("InBrowser Provider : ",
                                              StringUtils.lowerCase(getInBrowserProvider()),
                                              StringUtils.lowerCase(event.getInBrowserProvider()));
            }
        }

        if (validateFieldsThatAreNullOnThis || getAppId() != null) {
            eb.append(getAppId(), event.getAppId());

            if (!eb.isEquals()) {
                throw new ValidationException("AppId : ", getAppId(), event.getAppId());
            }
        }

        if (validateFieldsThatAreNullOnThis || getAppName() != null) {
            eb.append(getAppName(), event.getAppName());

            if (!eb.isEquals()) {
                throw new ValidationException("AppName : ", getAppName(), event.getAppName());
            }
        }
    }

    /**
     * Checks required fields in a fixed order and throws on the first one missing. Only null
     * counts as missing, so empty strings and an empty recipient list pass.
     */
    public void validateState() throws ValidationException {

        if (getAppType() == null) {
            throw new ValidationException("The appType is missing.");
        }
        if (getProductType() == null) {
            throw new ValidationException("The productType is missing.");
        }
        if (getEventType() == null) {
            throw new ValidationException("The eventType is missing.");
        }
        if (getRecipientIds() == null) {
            throw new ValidationException("The recipients is missing.");
        }

        // By operator precedence this is (aggregation set and grouping null) or (grouping set and
        // aggregation null), so the two keys must both be present or both be absent. For example,
        // aggregationKey "k" with groupingKey null fails, and both null passes.
        if (getAggregationKey() != null && getGroupingKey() == null
                || (getGroupingKey() != null && getAggregationKey() == null)) {
            throw new ValidationException("Need both aggregation key and the grouping key.");
        }

        // getCreatedAt and getUpdatedAt are not declared in this class and are inherited.
        if (getCreatedAt() == null) {
            throw new ValidationException("CreatedAt Date is missing.");
        }

        if (getUpdatedAt() == null) {
            throw new ValidationException("UpdatedAt Date is missing.");
        }
    }

    /**
     * Stores a fresh copy of the list, unlike setRecipientIds, which keeps the caller's own list.
     * A null list throws NullPointerException from addAll.
     */
    public void setRecipientIdsFromList(List<String> recipients) {
        recipientIds = new ArrayList<>();
        recipientIds.addAll(recipients);
    }
}
