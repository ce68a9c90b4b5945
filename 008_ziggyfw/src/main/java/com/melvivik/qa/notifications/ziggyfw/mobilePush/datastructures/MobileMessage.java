package com.melvivik.qa.notifications.ziggyfw.mobilePush.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Payload;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * 
 * A mobile push message.
 *
 */
@Deprecated
public class MobileMessage extends Item  implements IValidatable{
	
	private String appId;

	private String userId;
	
	private Payload payload;
	

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}


	/**
     * Validates this {@link MobileMessage} to see if all the parameters are empty.
     * 
     * @return One of two values: <br>
     * 
     *         -{@code true} if all the parameters in this {@link MobileMessage} are empty, such as 
     *         appId, userId and payload. <br>
     *         
     *         -{@code false} if at least one parameter in this {@link MobileMessage} is not empty.
     */
	public boolean isEmpty() {        
        // Blank means null, empty or whitespace only, so an appId of "  " counts as empty here.
        if ((!StringUtils.isNotBlank(getAppId())) && (!StringUtils.isNotBlank(getUserId())) && 
        		(getPayload() == null || !StringUtils.isNotBlank(getPayload().toString()))) {
            return true;
        }

        return false;
	}
	    
	
	
	/**
     * Validates that the objects have the exact same {@link MobileMessage} properties. 
     * 
     * @param obj is the {@link MobileMessage} that will be compared to the current one.
     * 
     * @param validateFieldsThatAreNullOnThis if is set to true, than any null field will be validated to see if the matching field on the 
     * {@link MobileMessage} to check is also null. However, if it is set to false, than any null field will be ignored.
     *  
     * @throws ValidationException 
     *             if the fields compared were not identical.
     */
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
		// obj must be a non-null MobileMessage. Any other IValidatable throws ClassCastException
		// here.
		MobileMessage mobileMessage = (MobileMessage) obj;
		// One builder is shared by all the checks. Each check throws as soon as it fails, so a
		// later check only runs while every earlier field matched.
		EqualsBuilder eb = new EqualsBuilder();

		// Validate key fields
		if(validateFieldsThatAreNullOnThis || this.getAppId() != null) {
			eb.append(this.getAppId(), mobileMessage.getAppId());
			if(!eb.isEquals())
				throw new ValidationException("AppId : ", this.getAppId(),
						mobileMessage.getAppId());
		}	
		
		if(validateFieldsThatAreNullOnThis || this.getUserId() != null) {
			eb.append(this.getUserId(), mobileMessage.getUserId());
			if(!eb.isEquals())
				throw new ValidationException("UserId : ", this.getUserId(),
						mobileMessage.getUserId());
		}
		
		// Payloads are compared by their string form, so Payload.toString must include every field
		// that should count. A missing payload is compared as the text "null".
		if(validateFieldsThatAreNullOnThis || this.getPayload() != null) {
			eb.append(String.valueOf(this.getPayload()), String.valueOf(mobileMessage.getPayload()));
			if(!eb.isEquals())
				throw new ValidationException("Payload : ", String.valueOf(this.getPayload()),
						String.valueOf(mobileMessage.getPayload()));
		}
		
	}

	
	@Override
	public void validateState() throws ValidationException {
		// Only null counts as missing. Empty or whitespace strings pass.
		if (getAppId() == null) {
			throw new ValidationException("The appId is missing.");
		}

		if (getUserId() == null) {
			throw new ValidationException("The userId is missing.");
		}
		
		if (getPayload() == null) {
			throw new ValidationException("The Payload is missing.");
		}
	}
}
