package com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Status;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.json.simple.JSONObject;

/**
 * The class that represents a Batch Message object. The batch message can represent one of three objects:
 * <li> The object being posted to Notifications when posting a new batch message.
 * <li> The object returned by Notifications when returning a batch message.
 * <li> The object representing a list of batch messages.
 * 
 */
public class BatchMessage extends Item implements IValidatable {
	
	// The EventModel is held as raw JSON rather than being mapped to a specific class.
	private String batchId;
	private String productType;
	private String appType;
	private String eventType;
	private String eventId;
	private JSONObject eventModel;
	private List<String> recipientIds;
	private Status status;
	private String statusChangeDate;
	private String startDate;
	private String expirationDate;
	private String templateLocale;
	private String emailProvider;
	/**
	 * An Integer, so an unset sequence number stays null rather than 0.
	 */
	private Integer batchSequenceNum;
	private String appId;
	
	public BatchMessage() {
		
	}
	
	public BatchMessage(BatchMessage original) {
		
		// The fields held by Item are copied by the parent constructor first.
		super(original);
		this.setBatchId(original.getBatchId());
		this.setProductType(original.getProductType());
		this.setAppType(original.getAppType());
		this.setEventType(original.getEventType());
		this.setEventId(original.getEventId());
		// The event model is shared by reference with the original, not copied.
		this.setEventModel(original.getEventModel());
		this.setStatus(original.getStatus());
		this.setStatusChangeDate(original.getStatusChangeDate());
		this.setStartDate(original.getStartDate());
		this.setExpirationDate(original.getExpirationDate());
		this.setTemplateLocale(original.getTemplateLocale());
		this.setEmailProvider(original.getEmailProvider());
		this.setBatchSequenceNum(original.getBatchSequenceNum());
		this.setAppId(original.getAppId());
		
		// The recipient list is rebuilt so that changes to the copy's list leave the original's
		// list untouched. The original must have a non-null list, or the loop throws.
		this.setRecipientIds(new ArrayList<>());
		for (String recipient : original.getRecipientIds()) {
			this.getRecipientIds().add(recipient);
		}
		
	}
	
	// Getters and Setters
	public String getBatchId() {
		return batchId;
	}
	
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	
	public String getProductType(){
		return productType;
	}
	
	public void setProductType(String productType){
		this.productType = productType;
	}
	
	public String getAppType(){
		return appType;
	}
	
	public void setAppType(String appType){
		this.appType = appType;
	}

	public String getEventType() {
		return eventType;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId){
		this.appId = appId;
	}
	
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	public String getEventId(){
		return eventId;
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	public JSONObject getEventModel(){
		return eventModel;
	}
	
	public void setEventModel(JSONObject eventModel) {
		this.eventModel = eventModel;
	}
	
	public List<String> getRecipientIds(){
		return recipientIds;
	}
	
	public void setRecipientIds(List<String> recipientIds) {
		this.recipientIds = recipientIds;
	}
	
	public Status getStatus(){
		return status;	
	}
	
	public void setStatus(Status status){
		this.status = status;
	}

	public String getStatusChangeDate(){
		return statusChangeDate;	
	}
	
	public void setStatusChangeDate(String statusChangeDate){
		this.statusChangeDate = statusChangeDate;
	}

	public String getStartDate(){
		return startDate;	
	}
	
	public void setStartDate(String startDate){
		this.startDate = startDate;
	}
	
	public String getExpirationDate(){
		return expirationDate;
	}
	
	public void setExpirationDate(String expirationDate){
		this.expirationDate = expirationDate;
	}
	
	public String getTemplateLocale(){
		return templateLocale;
	}
	
	public void setTemplateLocale(String templateLocale){
		this.templateLocale = templateLocale;
	}
	
	public String getEmailProvider(){
		return emailProvider;
	}
	
	public void setEmailProvider(String emailProvider){
		this.emailProvider = emailProvider;
	}
	
	public Integer getBatchSequenceNum() {
		return batchSequenceNum;
	}
	
	public void setBatchSequenceNum(Integer batchSequenceNum) {
		this.batchSequenceNum = batchSequenceNum;
	}
	
	public boolean isEmpty() {
		
		return !((StringUtils.isNotBlank(this.getBatchId()))||
				(StringUtils.isNotBlank(this.getProductType())) ||
				(StringUtils.isNotBlank(this.getAppType())) ||
				(StringUtils.isNotBlank(this.getEventType())) ||
				(StringUtils.isNotBlank(this.getEventId())) ||
				(this.getEventModel() != null && StringUtils.isNotBlank(this.getEventModel().toJSONString())) ||
				(this.getRecipientIds() != null && !this.getRecipientIds().isEmpty()) ||
				(this.getStatus() != null) ||
				(StringUtils.isNotBlank(this.getStatusChangeDate())) ||
				(StringUtils.isNotBlank(this.getStartDate())) ||
				(StringUtils.isNotBlank(this.getExpirationDate())) ||
				(this.getBatchSequenceNum() != null));
	}
	
	/**
	 * Compares this batch message object to the given batch message object and validates that they're equal.
	 * 
	 * @param obj The batch message to compare against.
	 * @param validateFieldsThatAreNullOnThis If true, the comparison will occur for each field even if the field on this object is null.
	 * If false, a field is skipped when it is null on this object.
	 * @throws ValidationException
	 */
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) 
			throws ValidationException {
		
		// obj must be a BatchMessage; any other type throws ClassCastException here.
		BatchMessage batchMessage = (BatchMessage) obj;
		// One builder is shared by all the checks, but each mismatch throws at once. A failure
		// therefore always names the first differing field, in the order below.
		EqualsBuilder eb = new EqualsBuilder();
		
		// The batch id
		if ((validateFieldsThatAreNullOnThis)||(this.getBatchId() != null)) {
			eb.append(this.getBatchId(), batchMessage.getBatchId());
			if(!eb.isEquals())
				throw new ValidationException("BatchId : ", this.getBatchId(), batchMessage.getBatchId());
		}
		
		// The product type
		if ((validateFieldsThatAreNullOnThis)||(this.getProductType() != null)) {
			eb.append(this.getProductType(), batchMessage.getProductType());
			if(!eb.isEquals())
				throw new ValidationException("ProductType : ", this.getProductType(), batchMessage.getProductType());
		}
				
		// The app type
		if ((validateFieldsThatAreNullOnThis)||(this.getAppType() != null)) {
			eb.append(this.getAppType(), batchMessage.getAppType());
			if(!eb.isEquals())
				throw new ValidationException("AppType : ", this.getAppType(), batchMessage.getAppType());
		}
		
		// The event type
		if ((validateFieldsThatAreNullOnThis)||(this.getEventType() != null)) {
			eb.append(this.getEventType(), batchMessage.getEventType());
			if(!eb.isEquals())
				throw new ValidationException("EventType : ", this.getEventType(), batchMessage.getEventType());
		}
		
		// The eventid
		if ((validateFieldsThatAreNullOnThis)||(this.getEventId() != null)) {
			eb.append(this.getEventId(), batchMessage.getEventId());
			if(!eb.isEquals())
				throw new ValidationException("EventId : ", this.getEventId(), batchMessage.getEventId());
		}
		
		// The recipient ids
        if ((validateFieldsThatAreNullOnThis)||(this.getRecipientIds() != null)) {
		    // Entries are compared by position, so order matters, and only as many as this list
		    // holds. Extra ids on the other message are not checked.
		    if (this.getRecipientIds() == null || batchMessage.getRecipientIds() == null) {
			    eb.append(this.getRecipientIds(), batchMessage.getRecipientIds());
			    if(!eb.isEquals())
				    throw new ValidationException("Recipient : ", String.valueOf(this.getRecipientIds()), String.valueOf(batchMessage.getRecipientIds()));
		    } else
		    for(int i=0; i<this.getRecipientIds().size(); i++) {
			    String otherRecipient = (i < batchMessage.getRecipientIds().size()) ? batchMessage.getRecipientIds().get(i) : null;
			    eb.append(this.getRecipientIds().get(i), otherRecipient);
			    if(!eb.isEquals())
				    throw new ValidationException("Recipient : ", this.getRecipientIds().get(i), otherRecipient);
		    }
		}
		
		// The status change date
		if ((validateFieldsThatAreNullOnThis)||(this.getStatusChangeDate() != null)) {
			eb.append(this.getStatusChangeDate(), batchMessage.getStatusChangeDate());
			if(!eb.isEquals())
				throw new ValidationException("Status Change Date : ", this.getStatusChangeDate(), batchMessage.getStatusChangeDate());
		}
		
		// The start date
		if ((validateFieldsThatAreNullOnThis)||(this.getStartDate() != null)) {
			eb.append(this.getStartDate(), batchMessage.getStartDate());
			if(!eb.isEquals())
				throw new ValidationException("Start Date : ", this.getStartDate(), batchMessage.getStartDate());
		}
		
		// The expiration date
		if ((validateFieldsThatAreNullOnThis)||(this.getExpirationDate() != null)) {
			eb.append(this.getExpirationDate(), batchMessage.getExpirationDate());
			if(!eb.isEquals())
				throw new ValidationException("Expiration Date : ", this.getExpirationDate(), batchMessage.getExpirationDate());
		}
		
		// The email provider
		if ((validateFieldsThatAreNullOnThis)||(this.getEmailProvider() != null)) {
			eb.append(this.getEmailProvider(), batchMessage.getEmailProvider());
			if(!eb.isEquals())
				throw new ValidationException("Email Provider : ", this.getEmailProvider(), batchMessage.getEmailProvider());
		}
		
		// The event model and status are not validated.
		
	}
	
	/**
	 * Validates that a batch message is in a valid state.
	 * A valid state is defined as a batch message whose mandatory properties have real values in them.
	 * The mandatory properties are as follows:
	 * <li> The product type
	 * <li> The app type
	 * <li> The event type
	 * <li> The created date
	 * <li> The updated date
	 *  
	 * @throws ValidationException 
	 */
	public void validateState() 
			throws ValidationException {
		
		// Only null counts as missing; an empty or blank string passes these checks.
		if (this.getProductType() == null)
			throw new ValidationException("The Product Type is missing.");
		if (this.getAppType() == null)
			throw new ValidationException("The App Type is missing.");
		if (this.getEventType() == null)
			throw new ValidationException("The Event Type is missing.");
		// The created and updated dates come from Item, not from fields of this class.
		if (this.getCreatedAt() == null)
			throw new ValidationException("CreatedAt Date is missing.");
		if (this.getUpdatedAt() == null)
			throw new ValidationException("UpdatedAt Date is missing.");
		
	}

}
