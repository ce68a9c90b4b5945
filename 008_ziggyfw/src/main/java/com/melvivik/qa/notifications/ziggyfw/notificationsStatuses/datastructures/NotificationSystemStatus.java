/*
 * Holds one notification status record (channel, delivery provider, ids, recipients, status, date,
 * metadata, product, app and event types, and a clicked link) so that an actual record can be
 * checked against an expected one. Values come from the setters or the copy constructor.
 * validateState checks that required fields are present, and validateEquals compares this actual
 * instance with an expected one, throwing ValidationException at the first mismatch. equals and
 * hashCode cover fewer fields than validateEquals, so the two can disagree about whether two
 * records match.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class NotificationSystemStatus extends Item implements IValidatable{
	
	private String channel;
	private String deliveryProvider;
	private String userNotificationId;
	private String eventId;
	/**
	 * Starts as an empty list rather than null, so a new instance passes the recipient check in
	 * validateState unless null is set explicitly.
	 */
	private List<String> recipientIds = new ArrayList<String>();
	private String status;
	private String statusChangeDate;
	/**
	 * Compared in validateEquals only through its string form; it takes no part in equals,
	 * hashCode or validateState.
	 */
	private JSONObject metadata;
	private String productType;
	private String appType;
	private String eventType;
	private String linkClicked;
	
	public NotificationSystemStatus() 
	{
		
	}
	
	/**
	 * Copies field references, not contents: the recipient list and metadata object are shared
	 * with the original, so a change made through either instance shows in both.
	 */
	public NotificationSystemStatus(NotificationSystemStatus original) {
		this.channel = original.getChannel();
		this.deliveryProvider = original.getDeliveryProvider();
		this.userNotificationId = original.getUserNotificationId();
		this.eventId = original.getEventId();
		this.recipientIds = original.getRecipientIds();
		this.status = original.getStatus();
		this.statusChangeDate = original.getStatusChangeDate();
		this.metadata = original.getMetadata();
		this.productType = original.getProductType();
		this.appType = original.getAppType();
		this.eventType = original.getEventType();
		this.linkClicked = original.getLinkClicked();
	}
	
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDeliveryProvider() {
		return deliveryProvider;
	}

	public void setDeliveryProvider(String deliveryProvider) {
		this.deliveryProvider = deliveryProvider;
	}

	public String getUserNotificationId() {
		return userNotificationId;
	}

	public void setUserNotificationId(String userNotificationId) {
		this.userNotificationId = userNotificationId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public List<String> getRecipientIds() {
		return recipientIds;
	}

	public void setRecipientIds(List<String> recipientIds) {
		this.recipientIds = recipientIds;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatusChangeDate() {
		return statusChangeDate;
	}

	public void setStatusChangeDate(String statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

	public JSONObject getMetadata() {
		return metadata;
	}

	public void setMetadata(JSONObject metadata) {
		this.metadata = metadata;
	}

	
	
	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	public String getLinkClicked() {
		return linkClicked;
	}
	public void setLinkClicked(String linkClicked) {
		this.linkClicked = linkClicked;
	}	

	@Override
	public boolean equals(Object o) {
		if (this == o) 
			return true;
		// Comparing getClass rather than using instanceof means a subclass instance is never equal
		// to a NotificationSystemStatus, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) 
			return false;
		NotificationSystemStatus that = (NotificationSystemStatus) o;
		// statusChangeDate and metadata are left out, so two records that differ only in those
		// count as equal; comparison here is case-sensitive, unlike validateEquals.
		return Objects.equals(channel, that.channel) && 
				Objects.equals(deliveryProvider, that.deliveryProvider) && 
				Objects.equals(userNotificationId, that.userNotificationId) && 
				Objects.equals(eventId, that.eventId) && 
				Objects.equals(recipientIds, that.recipientIds) && 
				Objects.equals(status, that.status) &&
				Objects.equals(productType, that.productType) &&
				Objects.equals(appType, that.appType) &&
				Objects.equals(eventType, that.eventType)&&
				Objects.equals(linkClicked, that.linkClicked);
	}
	
	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal objects get equal hash codes.
		return Objects.hash(channel, deliveryProvider, userNotificationId,eventId, recipientIds, status, productType, appType, eventType,linkClicked);
	}

	@Override
	public boolean isEmpty() {
		// Always false: a record is never treated as empty, whatever its fields hold.
		return false;
	}
	
	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
	    // obj is the expected record and this is the actual one; obj must be a
	    // NotificationSystemStatus or the cast throws ClassCastException.
	    NotificationSystemStatus expectedNotificationSystemStatus = (NotificationSystemStatus) obj;
	      
	    // These eight checks run in order, ignore case and apply whatever the flag says; each
	    // calls equalsIgnoreCase on the expected value, so that value must be non-null, and the
	    // first mismatch ends validation with the field label, expected value and actual value.
	    if (!expectedNotificationSystemStatus.getChannel().equalsIgnoreCase(getChannel())) {
	    	throw new ValidationException("Channel : ", expectedNotificationSystemStatus.getChannel(), getChannel());
	    }
	    if (!expectedNotificationSystemStatus.getDeliveryProvider().equalsIgnoreCase(getDeliveryProvider())) {
	    	throw new ValidationException("Delivery Provider : ", expectedNotificationSystemStatus.getDeliveryProvider(), getDeliveryProvider());
	    }
	    if (!expectedNotificationSystemStatus.getUserNotificationId().equalsIgnoreCase(getUserNotificationId())) {
	    	throw new ValidationException("User Notification Id : ", expectedNotificationSystemStatus.getUserNotificationId(), getUserNotificationId());
	    }
	    if (!expectedNotificationSystemStatus.getEventId().equalsIgnoreCase(getEventId())) {
	    	throw new ValidationException("Event Id : ", expectedNotificationSystemStatus.getEventId(), getEventId());
	    }
	    if (!expectedNotificationSystemStatus.getStatus().equalsIgnoreCase(getStatus())) {
	    	throw new ValidationException("getStatus : ", expectedNotificationSystemStatus.getStatus(), getStatus());
	    }
	    if (!expectedNotificationSystemStatus.getAppType().equalsIgnoreCase(getAppType())) {
	    	throw new ValidationException("getAppType : ", expectedNotificationSystemStatus.getAppType(), getAppType());
	    }
	    if (!expectedNotificationSystemStatus.getEventType().equalsIgnoreCase(getEventType())) {
	    	throw new ValidationException("getEventType : ", expectedNotificationSystemStatus.getEventType(), getEventType());
	    }
	    if (!expectedNotificationSystemStatus.getProductType().equalsIgnoreCase(getProductType())) {
	    	throw new ValidationException("getProductType : ", expectedNotificationSystemStatus.getProductType(), getProductType());
	    }
	    // Passes when the flag is false and the expected link is null, or when the two values
	    // match ignoring case, with null matching only null. Example: expected null and actual "x"
	    // passes when the flag is false and throws when it is true.
	    if (!(!validateFieldsThatAreNullOnThis && expectedNotificationSystemStatus.getLinkClicked() == null || StringUtils.equalsIgnoreCase(expectedNotificationSystemStatus.getLinkClicked(), getLinkClicked()))) {
	    	throw new ValidationException("getLinkClicked : ", expectedNotificationSystemStatus.getLinkClicked(), getLinkClicked());
	    }
	    // Same rule as the link check: a null expected date is skipped unless the flag is true.
	    if (!(!validateFieldsThatAreNullOnThis && expectedNotificationSystemStatus.getStatusChangeDate() == null || StringUtils.equalsIgnoreCase(expectedNotificationSystemStatus.getStatusChangeDate(), getStatusChangeDate()))) {
	    	throw new ValidationException("Status Change Date : ", expectedNotificationSystemStatus.getStatusChangeDate(), getStatusChangeDate());
        }
	    // Compared by string form, ignoring case; String.valueOf turns null into "null", so when
	    // the flag is true a null expected matches only a null actual.
	    if (!(!validateFieldsThatAreNullOnThis && expectedNotificationSystemStatus.getMetadata() == null || String.valueOf(expectedNotificationSystemStatus.getMetadata()).equalsIgnoreCase(String.valueOf(getMetadata())))) {
	    	throw new ValidationException("Metadata : ", String.valueOf(expectedNotificationSystemStatus.getMetadata()), String.valueOf(getMetadata()));
	    }
	    // When the flag is false, a null or empty expected list is skipped; otherwise containsAll
	    // applies. With expected [a, b, c], actual [a, b] passes and actual [a, d] throws; a null
	    // expected passes only if the actual list is also null.
	    if (!(!validateFieldsThatAreNullOnThis && (expectedNotificationSystemStatus.getRecipientIds() == null || expectedNotificationSystemStatus.getRecipientIds().isEmpty()) || (expectedNotificationSystemStatus.getRecipientIds() == null ? getRecipientIds() == null : expectedNotificationSystemStatus.getRecipientIds().containsAll(getRecipientIds())))) {
	    	//Every recipient on this object must be among the expected ones; extra expected recipients are ignored.
	    	throw new ValidationException("Not all Recipients found : ", String.valueOf(expectedNotificationSystemStatus.getRecipientIds()), String.valueOf(getRecipientIds()));
	    }
	}


	@Override
	public void validateState() throws ValidationException 
	{
		// Checks run in this order and stop at the first missing field, whose message names it;
		// metadata is never required.
		if (getChannel() == null) {
			throw new ValidationException("The Channel is missing.");
		}
		if (getDeliveryProvider() == null) {
			throw new ValidationException("The Delivery Provider is missing.");
		}
		if (getUserNotificationId() == null) {
			throw new ValidationException("The User Notification Id is missing.");
		}
		if (getEventId() == null) {
			throw new ValidationException("The Event Id is missing.");
		}
		if (getStatus() == null) {
			throw new ValidationException("The Status is missing.");
		}
		// The link is required only when the status is exactly "Click"; this match is
		// case-sensitive, unlike validateEquals, so a status of "click" does not require a link.
		if (getStatus().equals("Click") && getLinkClicked() == null) {
			throw new ValidationException("The Link Clicked is missing.");
		}
		if (getStatusChangeDate() == null) {
			throw new ValidationException("The Status Change Date is missing.");
		}
		// An empty recipient list passes; only null fails.
		if (getRecipientIds() == null) {
			throw new ValidationException("The Recipients is missing.");
		}
		if (getProductType() == null) {
			throw new ValidationException("Product Type is missing.");
		}
		if (getEventType() == null) {
			throw new ValidationException("Event Type is missing.");
		}
		if (getAppType() == null) {
			throw new ValidationException("App Type is missing.");
		}
	}
}
