/*
 * Models an aggregated notification as plain string fields plus a list of Notification objects,
 * with a deep copy constructor and two checks used by tests. validateEquals compares this expected
 * object field by field against an actual one and throws a ValidationException naming the first
 * mismatching field. validateState throws if any required field is null. isEmpty reports whether
 * every string field is blank and ignores the notification list.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

public class AggregatedNotification extends Item implements IValidatable {

	private String recipientId;
	private String interval;
	private String runtime;
	private String aggregationKey;
	private String groupingKey;
	private String productType;
	private List<Notification> notifications;

	/**
	 * Starts with an empty list, so getNotifications is non-null for a no-argument instance and
	 * callers can add to it directly.
	 */
	public AggregatedNotification() {
		setNotifications(new ArrayList<Notification>());
	}

	/**
	 * Copies the Item state through the parent constructor, then copies each field; the strings
	 * are shared because they are immutable.
	 */
	public AggregatedNotification(AggregatedNotification original) {
		super(original);
		this.setRecipientId(original.getRecipientId());
		this.setInterval(original.getInterval());
		this.setRuntime(original.getRuntime());
		this.setAggregationKey(original.getAggregationKey());
		this.setGroupingKey(original.getGroupingKey());
		this.setProductType(original.getProductType());
		// Builds a new list of per-item copies, so changing the copy's notifications leaves the
		// original's untouched.
		this.setNotifications(new ArrayList<Notification>());
		List<Notification> notificationList = original.getNotifications();
		for (Notification n : notificationList) {
			this.getNotifications().add(new Notification(n));
		}
	}


	// =================================== GETTERS ~ SETTERS ===================================// 


	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}

	public void setNotifications(List<Notification> notifications) {
		this.notifications = notifications;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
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

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	/**
	 * Blank covers null, empty and whitespace-only, so a whitespace-only recipientId still counts
	 * as empty; the notifications list and the inherited Item fields are not considered.
	 */
	public boolean isEmpty() {
		if (StringUtils.isNotBlank(this.getRecipientId())) {
			return false;
		}
		if (StringUtils.isNotBlank(this.getInterval())) {
			return false;
		}
		if (StringUtils.isNotBlank(this.getRuntime())) {
			return false;
		}
		if (StringUtils.isNotBlank(this.getAggregationKey())) {
			return false;
		}
		if (StringUtils.isNotBlank(this.getGroupingKey())) {
			return false;
		}
		if (StringUtils.isNotBlank(this.getProductType())) {
			return false;
		}
		return true;
	}


	// =================================== EQUALS ~ VALIDATION ===================================// 


	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
		// The cast throws ClassCastException when obj is another IValidatable type.
		AggregatedNotification a = (AggregatedNotification) obj;

		// One EqualsBuilder is reused for all fields; because the method throws on the first
		// mismatch, the builder never carries a failure over from an earlier field.
		EqualsBuilder eb = new EqualsBuilder();
		// With the flag false, a null field on this expected object is skipped: an expected
		// recipientId of null passes whatever the actual value is.
		if (validateFieldsThatAreNullOnThis || this.getRecipientId() != null) {

			eb.append(this.getRecipientId(), a.getRecipientId());
			if (!eb.isEquals()) {
				throw new ValidationException("RecipientId : ", this.getRecipientId(), a.getRecipientId());
			}
		}
		if (validateFieldsThatAreNullOnThis || this.getInterval() != null) {

			eb.append(this.getInterval(), a.getInterval());
			if (!eb.isEquals()) {
				throw new ValidationException("Interval : ", this.getInterval(), a.getInterval());
			}
		}
		if (validateFieldsThatAreNullOnThis || this.getRuntime() != null) {

			eb.append(this.getRuntime(), a.getRuntime());
			if (!eb.isEquals()) {
				throw new ValidationException("Runtime : ", this.getRuntime(), a.getRuntime());
			}
		}
		if (validateFieldsThatAreNullOnThis || this.getAggregationKey() != null) {

			eb.append(this.getAggregationKey(), a.getAggregationKey());
			if (!eb.isEquals()) {
				throw new ValidationException("Aggregation Key : ", this.getAggregationKey(), a.getAggregationKey());
			}
		}
		if (validateFieldsThatAreNullOnThis || this.getGroupingKey() != null) {

			eb.append(this.getGroupingKey(), a.getGroupingKey());
			if (!eb.isEquals()) {
				throw new ValidationException("Grouping Key : ", this.getGroupingKey(), a.getGroupingKey());
			}
		}
		if (validateFieldsThatAreNullOnThis || this.getProductType() != null) {

			eb.append(this.getProductType(), a.getProductType());
			if (!eb.isEquals()) {
				throw new ValidationException("Product Type : ", this.getProductType(), a.getProductType());
			}
		}
		if (validateFieldsThatAreNullOnThis || this.getNotifications() != null) {
			// The actual list may be longer but not shorter: expecting 2 against 3 actual moves on
			// to the item checks, while expecting 3 against 2 throws with "3" and "2".
			if (a.getNotifications().size() < this.getNotifications().size()) {
				throw new ValidationException("Notifications : ", String.valueOf(this.getNotifications().size()), String.valueOf(a.getNotifications().size()));
			}
			// Items are matched by index, so order matters, and actual items beyond this list's
			// size are never checked.
			for (int i = 0; i < this.getNotifications().size(); i++) {
				Notification notificationToValidate = ((AggregatedNotification) obj).getNotifications().get(i);
				Notification notification = this.getNotifications().get(i);
				// Nested checks always pass false, so null fields in an expected Notification are
				// skipped regardless of the caller's flag.
				notification.validateEquals(notificationToValidate, false);
			}
		}
	}

	@Override
	public void validateState() throws ValidationException {

		// Only null fails here; a blank string passes, unlike in isEmpty.
		if(this.getRecipientId() == null){
			throw new ValidationException("The Recipient Id is missing.");
		}
		if(this.getInterval() == null){
			throw new ValidationException("The Interval is missing.");
		}
		if(this.getRuntime() == null){
			throw new ValidationException("The Runtime is missing.");
		}
		if(this.getAggregationKey() == null){
			throw new ValidationException("The Aggregation Key is missing.");
		}
		if(this.getGroupingKey() == null){
			throw new ValidationException("The Grouping Key is missing.");
		}
		if(this.getProductType() == null){
			throw new ValidationException("The Product Type is missing.");
		}
		// The timestamps come from Item; the notification list is not checked at all.
		if(this.getCreatedAt() == null){
			throw new ValidationException("CreatedAt Date is missing.");
		}
		if(this.getUpdatedAt() == null){
			throw new ValidationException("UpdatedAt Date is missing.");
		}
	}

}
