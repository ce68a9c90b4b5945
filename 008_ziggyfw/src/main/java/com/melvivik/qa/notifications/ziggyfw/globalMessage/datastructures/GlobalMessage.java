/*
 * Models a global message as a data object and checks it against another one. It adds batch,
 * product, app and event fields, a JSON event model, status data, dates held as strings, and
 * target categories or recipients to the fields inherited from Item. validateEquals treats this
 * object as the template and the argument as the value to check, going field by field and stopping
 * at the first difference. validateState checks that the required fields are present. The copy
 * constructor and isEmpty each cover only part of the fields.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Status;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.json.simple.JSONObject;

public class GlobalMessage extends Item implements IValidatable {
    
    private String batchId;
    private String productType;
    private String appType;
    private String eventType;

    /**
     * Held as a json-simple object. isEmpty counts it as content when its JSON text is not blank,
     * and the copy constructor shares the same instance instead of copying it.
     */
    private JSONObject eventModel;

    private Status status;
    /**
     * Compared by position in validateEquals and counted by size in isEmpty; not carried over by
     * the copy constructor.
     */
    private List<Category> categories;
    private Date statusChangeDate;
    /**
     * startDate and expirationDate are plain strings, so validateEquals compares them as text,
     * while statusChangeDate is a Date.
     */
    private String startDate;
    private String failureLog;
    private String statusDescription;
    private String expirationDate;
    /**
     * Compared without regard to order in validateEquals. An empty list still satisfies the
     * categories-or-recipients rule in validateState.
     */
    private List<String> recipients;
    private String templateLocale;
    private String emailProvider;
    private JSONObject deliveryStats;
    /**
     * Not used by the copy constructor, isEmpty, validateEquals or validateState.
     */
    private String summaryEmail;
    
    /**
     * Leaves every field declared here null.
     */
    public GlobalMessage() {
    }
    
    /**
     * Copies the Item part first, then the fields field by field through the setters. Categories,
     * recipients and summaryEmail are not copied and stay null in the new object. The JSON
     * objects, status and date are shared by reference, so changing eventModel in one message
     * changes it in the other.
     */
    public GlobalMessage(GlobalMessage original) {
        super(original);
        this.setBatchId(original.getBatchId());
        this.setProductType(original.getProductType());
        this.setAppType(original.getAppType());
        this.setEventType(original.getEventType());
        this.setEventModel(original.getEventModel());
        this.setStatus(original.getStatus());
        this.setStatusChangeDate(original.getStatusChangeDate());
        this.setStartDate(original.getStartDate());
        this.setFailureLog(original.getFailureLog());
        this.setStatusDescription(original.getStatusDescription());
        this.setExpirationDate(original.getExpirationDate());
        this.setTemplateLocale(original.getTemplateLocale());
        this.setEmailProvider(original.getEmailProvider());
        this.setDeliveryStats(original.getDeliveryStats());
    }   

    /**
     * @return the batchId
     */
    public String getBatchId() {
        return batchId;
    }

    /**
     * @param batchId
     *            the batchId to set
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * @return the productType
     */
    public String getProductType() {
	return productType;
    }

    /**
     * @param productType the productType to set
     */
    public void setProductType(String productType) {
	this.productType = productType;
    }

    /**
     * @return the appType
     */
    public String getAppType() {
        return appType;
    }

    /**
     * @param appType
     *            the appType to set
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * @return the eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * @param eventType
     *            the eventType to set
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    
    /**
     * @return the deliveryStats
     */
    public JSONObject getDeliveryStats() {
        return deliveryStats;
    }

    /**
     * @param deliveryStats
     *            the deliveryStats to set
     */
    public void setDeliveryStats(JSONObject deliveryStats) {
        this.deliveryStats = deliveryStats;
    }
    
    
    /**
     * @return the eventModel
     */
    public JSONObject getEventModel() {
        return eventModel;
    }

    /**
     * @param eventModel
     *            the eventModel to set
     */
    public void setEventModel(JSONObject eventModel) {
        this.eventModel = eventModel;
    }

    /**
     * @return the status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Status status) {
        this.status = status;
    }
    
    /**
     * @return the categories
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * @param categories
     *            the categories to set
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
    

    /**
     * @return the statusChangeDate
     */
    public Date getStatusChangeDate() {
        return statusChangeDate;
    }

    /**
     * @param statusChangeDate
     *            the statusChangeDate to set
     */
    public void setStatusChangeDate(Date statusChangeDate) {
        this.statusChangeDate = statusChangeDate;
    }
    
    /**
     * @return the startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the failureLog
     */
    public String getFailureLog() {
        return failureLog;
    }

    /**
     * @param failureLog
     *            the failureLog to set
     */
    public void setFailureLog(String failureLog) {
        this.failureLog = failureLog;
    }
    
    /**
     * @return the statusDescription
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * @param statusDescription
     *            the statusDescription to set
     */
    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
    
    
    /**
     * @return the expirationDate
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * @param expirationDate
     *            the expirationDate to set
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
    
    /**
     * @return the recipients
     */
    public List<String> getRecipients() {
	return recipients;
    }

    /**
     * @param recipients the recipients to set
     */
    public void setRecipients(List<String> recipients) {
	this.recipients = recipients;
    }
    
    /**
     * @return the templateLocale
     */
    public String getTemplateLocale() {
        return templateLocale;
    }

    /**
     * @param templateLocale
     *            the templateLocale to set
     */
    public void setTemplateLocale(String templateLocale) {
        this.templateLocale = templateLocale;
    }

    /**
     * @return the emailProvider
     */
    public String getEmailProvider() {
        return emailProvider;
    }

    /**
     * @param emailProvider
     *            the emailProvider to set
     */
    public void setEmailProvider(String emailProvider) {
        this.emailProvider = emailProvider;
    }

     /**
     * @return the summaryEmail
     */
    public String getSummaryEmail() {
        return summaryEmail;
    }

    /**
     * @param summaryEmail
     *            the summaryEmail to set
     */
    public void setSummaryEmail(String summaryEmail) {
        this.summaryEmail = summaryEmail;
    }
      
    /**
     * @return true if every field is blank
     */
    public boolean isEmpty() {        
        // True only when none of the listed fields has content. Strings count when not blank, so "
        // " is empty. Lists count when they are non-empty, without looking inside them, so a list
        // holding one empty Category still makes the message non-empty. Each null test is joined
        // by && and binds before the surrounding ||, so a null field is skipped without being
        // dereferenced. templateLocale, emailProvider, deliveryStats, summaryEmail and the Item
        // fields are not looked at.
        return !(StringUtils.isNotBlank(this.getBatchId())
            || StringUtils.isNotBlank(this.getProductType())     
            || StringUtils.isNotBlank(this.getAppType())           
            || StringUtils.isNotBlank(this.getEventType())
            || this.getEventModel() != null && StringUtils.isNotBlank(this.getEventModel().toJSONString())
            || this.getStatus() != null && StringUtils.isNotBlank(this.getStatus().name())
            || this.getCategories() != null && !this.getCategories().isEmpty() || this.getRecipients() != null && !this.getRecipients().isEmpty()
            || this.getStatusChangeDate() != null && StringUtils.isNotBlank(this.getStatusChangeDate().toString())
            || StringUtils.isNotBlank(this.getStartDate())
            || StringUtils.isNotBlank(this.getFailureLog())
            || StringUtils.isNotBlank(this.getStatusDescription())
            || StringUtils.isNotBlank(this.getExpirationDate()));
    }

    /**
     * @see com.melvivik.qa.common.ziggyfw.datastructures.IValidatable#validateEquals(com.melvivik.qa.common.ziggyfw.datastructures.IValidatable,
     *      boolean)
     */
    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {

        // The argument must be a GlobalMessage, otherwise ClassCastException is thrown. When
        // validateFieldsThatAreNullOnThis is false, each field left null here is skipped, so an
        // expected message can name only the fields that matter. When it is true, a null here must
        // be matched by a null in the argument.
        GlobalMessage originalGlobalMessage = (GlobalMessage) obj;

        // One builder serves every field check. It only ever moves from equal to unequal, but each
        // check throws at the first mismatch, so every later append starts from an equal state.
        EqualsBuilder eb = new EqualsBuilder();

        if (validateFieldsThatAreNullOnThis || this.getBatchId() != null) {
            // EqualsBuilder compares strings with equals, so these checks are case-sensitive,
            // unlike Category, which ignores case.
            eb.append(this.getBatchId(), originalGlobalMessage.getBatchId());
            if (!eb.isEquals()) {
                throw new ValidationException("BatchId ", this.getBatchId(), originalGlobalMessage.getBatchId());
            }
        }  
        if (validateFieldsThatAreNullOnThis || this.getProductType() != null) {
            eb.append(this.getProductType(), originalGlobalMessage.getProductType());
            if (!eb.isEquals()) {
        	throw new ValidationException("ProductType  ", this.getProductType(), originalGlobalMessage.getProductType());
            }
        }
        if (validateFieldsThatAreNullOnThis || this.getAppType() != null) {
            eb.append(this.getAppType(), originalGlobalMessage.getAppType());
            if (!eb.isEquals()) {
                throw new ValidationException("AppType ", this.getAppType(), originalGlobalMessage.getAppType());
            }
        }
        if (validateFieldsThatAreNullOnThis || this.getEventType() != null) {
            eb.append(this.getEventType(), originalGlobalMessage.getEventType());
            if (!eb.isEquals()) {
                throw new ValidationException("EventType ", this.getEventType(), originalGlobalMessage.getEventType());
            }           
        } 
        if (validateFieldsThatAreNullOnThis || this.getCategories() != null) {
            List<Category> originalCategories = originalGlobalMessage.getCategories();
            // The lists pass this check when they are the same object, including both null, or
            // when this list is no longer than the argument's. Example: expected [A] against
            // actual [A, B] passes, and expected [A, B] against actual [A] throws. Either list
            // null while the other is not also throws.
            if (this.getCategories() != originalCategories && (this.getCategories() == null || originalCategories == null
                    || originalCategories.size() < this.getCategories().size())) {
                throw new ValidationException("Categories ", String.valueOf(this.getCategories()), String.valueOf(originalCategories));
            }
            // Categories are paired by index, so order matters, and extra trailing categories in
            // the argument are never checked. Each pair is compared with the flag false, so a null
            // type or value in an expected category is not compared.
            for(int i = 0; this.getCategories() != null && i < this.getCategories().size(); i++){            	
                Category category = ((GlobalMessage) obj).getCategories().get(i);
                this.getCategories().get(i).validateEquals(category, false);
            }
        } 
        // Recipients are checked in one direction only: every recipient in the argument must
        // appear in this list, with order and duplicates ignored. Example: expected [a, b] against
        // actual [a] passes, while expected [a] against actual [a, b] throws.
        if (validateFieldsThatAreNullOnThis || this.getRecipients() != null) {
            // Both null passes; exactly one null throws.
            if (this.getRecipients() == null || originalGlobalMessage.getRecipients() == null) {
                if (this.getRecipients() != originalGlobalMessage.getRecipients()) {
                    throw new ValidationException("Recipients ", String.valueOf(this.getRecipients()), String.valueOf(originalGlobalMessage.getRecipients()));
                }
            } else if(this.getRecipients().containsAll(originalGlobalMessage.getRecipients())){
            }else{
                throw new ValidationException("Recipients ", String.valueOf(this.getRecipients()), String.valueOf(originalGlobalMessage.getRecipients()));
                
            }           
        } 
        // Dates are compared as raw strings, so two spellings of the same instant count as
        // different.
        if (validateFieldsThatAreNullOnThis || this.getStartDate() != null) {
            eb.append(this.getStartDate(), originalGlobalMessage.getStartDate());
            if (!eb.isEquals()) {
        	throw new ValidationException("Start Date ", this.getStartDate(), originalGlobalMessage.getStartDate());
            }
        }  
        if (validateFieldsThatAreNullOnThis || this.getFailureLog() != null) {
            eb.append(this.getFailureLog(), originalGlobalMessage.getFailureLog());
            if (!eb.isEquals()) {
        	throw new ValidationException("Failure Log ", this.getFailureLog(), originalGlobalMessage.getFailureLog());
            }
            
        }       
        if (validateFieldsThatAreNullOnThis || this.getExpirationDate() != null) {
            eb.append(this.getExpirationDate(), originalGlobalMessage.getExpirationDate());
            if (!eb.isEquals()) {
                throw new ValidationException("Expiration Date ", this.getExpirationDate(), originalGlobalMessage.getExpirationDate());
            }           
        }
        // eventModel, status, statusChangeDate, statusDescription, deliveryStats, summaryEmail and
        // the Item fields are not compared by this method. templateLocale and emailProvider are
        // the last two checks.
        if (validateFieldsThatAreNullOnThis || this.getTemplateLocale() != null) {
            eb.append(this.getTemplateLocale(), originalGlobalMessage.getTemplateLocale());
            if (!eb.isEquals()) {
                throw new ValidationException("Template Locale ", this.getTemplateLocale(), originalGlobalMessage.getTemplateLocale());
            }           
        } 
        if (validateFieldsThatAreNullOnThis || this.getEmailProvider() != null) {
            eb.append(this.getEmailProvider(), originalGlobalMessage.getEmailProvider());
            if (!eb.isEquals()) {
        	throw new ValidationException("Email Provider  ", this.getEmailProvider(), originalGlobalMessage.getEmailProvider());
            }
        }  
    }
            
    /**
     * @see com.melvivik.qa.common.ziggyfw.datastructures.IValidatable#validateState()
     */
    @Override
    public void validateState() throws ValidationException {

        // Checks run in a fixed order, and the first missing field throws, so the message names
        // only that one field. Only null counts as missing here: an empty string or an empty list
        // passes.
        if (this.getProductType() == null) {
            throw new ValidationException("The Product Type is missing.");
        }
        
        if (this.getAppType() == null) {
            throw new ValidationException("The App Type is missing.");
        }

        if (this.getEventType() == null) {
            throw new ValidationException("The Event Type is missing.");
        }
        if (this.getEventModel() == null) {
            throw new ValidationException("The Message Content is missing.");
        }       
        // Either list is enough. Both absent fails, while an empty list still counts as present.
        if (this.getCategories() == null && this.getRecipients() == null) {
            throw new ValidationException("Either Categories or Recipients are required.");
        }
        if (this.getBatchId() == null) {
            throw new ValidationException("The BatchId is null.");
        }
        if (this.getStatusDescription() == null) {
            throw new ValidationException("The Status Description is null.");
        }
        // createdAt and updatedAt come from Item, so the message must also carry those inherited
        // timestamps.
        if (this.getCreatedAt() == null) {
            throw new ValidationException("The Created at Date is null.");
        }
        if (this.getUpdatedAt() == null) {
            throw new ValidationException("The Updated at Date is null.");
        }
    }

}
