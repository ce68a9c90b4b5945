/*
 * Describes a provider subscription by its channel, provider and subscription URL, with the same
 * two-step check as the status record: validateState requires all three fields to be non-null, and
 * validateEquals compares this actual instance with an expected one.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

public class ProviderSubscription extends Item implements IValidatable{
	
	private String subscriptionURL;
	private String provider;
	private String channel;
	
	public String getSubscriptionURL() {
		return subscriptionURL;
	}

	public void setSubscriptionURL(String subscriptionURL) {
		this.subscriptionURL = subscriptionURL;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	@Override
	public boolean isEmpty() 
	{
		// Always false, so a subscription is never treated as empty.
		return false;
	}
	
	@Override
	public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException 
	{
		// obj is the expected value and the cast fails for any other type; each expected field
		// must be non-null because equalsIgnoreCase is called on it. Fields are compared ignoring
		// case, starting with channel, and the first mismatch throws.
		ProviderSubscription expectedProviderSubscription = (ProviderSubscription) obj;
      
		if (!expectedProviderSubscription.getChannel().equalsIgnoreCase(getChannel())) {
			throw new ValidationException("Channel : ", expectedProviderSubscription.getChannel(), getChannel());
		}
		if (!expectedProviderSubscription.getProvider().equalsIgnoreCase(getProvider())) {
			throw new ValidationException("Provider : ", expectedProviderSubscription.getProvider(), getProvider());
		}
		if (!expectedProviderSubscription.getSubscriptionURL().equalsIgnoreCase(getSubscriptionURL())) {
			throw new ValidationException("SubscriptionURL : ", expectedProviderSubscription.getSubscriptionURL(), getSubscriptionURL());
		}
	}


	@Override
	public void validateState() throws ValidationException 
	{
		// Missing fields are reported one at a time, in the order channel, provider, URL.
		if (getChannel() == null) {
			throw new ValidationException("The Channel is missing.");
		}
		if (getProvider() == null) {
			throw new ValidationException("The Provider is missing.");
		}
		if (getSubscriptionURL() == null) {
			throw new ValidationException("The SubscriptionURL is missing.");
		}
	}

}
