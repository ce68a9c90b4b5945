package com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.PreferredChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * A user's preference for one product, app and event type, with its preferred channels.
 * validateEquals compares it field by field against another UserPreference.
 */
public class UserPreference extends Item implements IValidatable {

    /** The User Id that need preferences data for */
    private String userId;

    /** The related Product Type */
    private String productType;

    /** The related App Type */
    private String appType;

    /** The related Event Type */
    private String eventType;

    /** The related friendly name of the event type */
    private String displayText;

    /** The related category of event type */
    private String category;

    /** A list of preferred channels */
    private List<PreferredChannel> preferredChannels;

    /**
     * Default constructor
     */
    public UserPreference() {
    }

    /**
     * Creates a UserPreference based on the passed DefaultPreference
     */
    public UserPreference(DefaultPreference defaultPreference, String userId) {
	// Copies every field of the default except the id, which stays unset, and attaches the given
	// user id.
	setProductType(defaultPreference.getProductType());
	setAppType(defaultPreference.getAppType());
	setEventType(defaultPreference.getEventType());
	setDisplayText(defaultPreference.getDisplayText());
	setCategory(defaultPreference.getCategory());
	setPreferredChannels(defaultPreference.getPreferredChannels());
	setUserId(userId);
    }
    
    /**
     * A constructor where a new object is constructed from an existing object.
     *
     * @param original
     */
    public UserPreference(UserPreference original) {
        // Unlike the DefaultPreference constructor, this one copies the id as well.
        setId(original.getId());
        setProductType(original.getProductType());
        setAppType(original.getAppType());
        setEventType(original.getEventType());
        setDisplayText(original.getDisplayText());
        setCategory(original.getCategory());
        List<PreferredChannel> channels = new ArrayList<>();
        for (PreferredChannel channel : original.getPreferredChannels())
        {
            PreferredChannel copy = new PreferredChannel();
            copy.setChannelType(channel.getChannelType());
            copy.setReminderDuration(channel.getReminderDuration());
            copy.setOptOut(channel.getOptOut());
            channels.add(copy);
        }
        setPreferredChannels(channels);
        setUserId(original.getUserId());
    }
    
    @Override
    public boolean isEmpty() {
	// Always reports non-empty
	return false;
    }

    /**
     * Checks if the specified UserPreference instance is equivalent to this object
     */
    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
	// The cast throws ClassCastException if obj is not a UserPreference.
	UserPreference defaultPreferences = (UserPreference) obj;
	// One builder is shared by all fields. Each mismatch throws at once, so the builder is still
	// equal whenever a later field is appended.
	EqualsBuilder eb = new EqualsBuilder();

	// If Boolean flag is set, OR this field is known, then validate
	if (validateFieldsThatAreNullOnThis || getUserId() != null) {
	    // When this side is null and the flag is false, the field is skipped. A partly filled
	    // expected object therefore matches any value there.
	    eb.append(getUserId(), defaultPreferences.getUserId());
	    if (!eb.isEquals()) {
		throw new ValidationException("getUserId : ", getUserId(), defaultPreferences.getUserId());
	    }
	}

	// If Boolean flag is set, OR this field is known, then validate
	if (validateFieldsThatAreNullOnThis || getProductType() != null) {
	    eb.append(getProductType(), defaultPreferences.getProductType());
	    if (!eb.isEquals()) {
		throw new ValidationException("getProductType : ", getProductType(), defaultPreferences.getProductType());
	    }
	}

	// If Boolean flag is set, OR this field is known, then validate
	if (validateFieldsThatAreNullOnThis || getAppType() != null) {
	    eb.append(getAppType(), defaultPreferences.getAppType());
	    if (!eb.isEquals()) {
		throw new ValidationException("getAppType : ", getAppType(), defaultPreferences.getAppType());
	    }
	}

	// If Boolean flag is set, OR this field is known, then validate
	if (validateFieldsThatAreNullOnThis || getEventType() != null) {
	    eb.append(getEventType(), defaultPreferences.getEventType());
	    if (!eb.isEquals()) {
		throw new ValidationException("getEventType : ", getEventType(), defaultPreferences.getEventType());
	    }
	}

	// If Boolean flag is set, OR this field is known, then validate
	if (validateFieldsThatAreNullOnThis || getDisplayText() != null) {
	    eb.append(getDisplayText(), defaultPreferences.getDisplayText());
	    if (!eb.isEquals()) {
		throw new ValidationException("getDisplayText : ", getDisplayText(), defaultPreferences.getDisplayText());
	    }
	}

	// If Boolean flag is set, OR this field is known, then validate
	if (validateFieldsThatAreNullOnThis || getCategory() != null) {
	    eb.append(getCategory(), defaultPreferences.getCategory());
	    if (!eb.isEquals()) {
		throw new ValidationException("getCategory : ", getCategory(), defaultPreferences.getCategory());
	    }
	}

	// If Boolean flag is set, OR this field is known, then validate (both must be the same length otherwise it will inevitably puke)
	if (validateFieldsThatAreNullOnThis || getPreferredChannels() != null) {
	    // The counts must match before the loop below, which reads both lists at the same index.
	    if (getPreferredChannels() == null) {
		if (defaultPreferences.getPreferredChannels() != null) {
		    throw new ValidationException("getPreferredChannels : ", String.valueOf(getPreferredChannels()), String.valueOf(defaultPreferences
			    .getPreferredChannels().size()));
		}
	    } else if (getPreferredChannels().size() != defaultPreferences.getPreferredChannels().size()) {
		throw new ValidationException("getPreferredChannels size miss-match: ", String.valueOf(getPreferredChannels().size()), String.valueOf(defaultPreferences
			.getPreferredChannels().size()));
	    }
	}

	// If this list is populated, then validate the contents of the list
	if (getPreferredChannels() != null && !getPreferredChannels().isEmpty()) {

	    // Sort both lists before beginning
	    List<PreferredChannel> expectedChannels = getPreferredChannels();
	    // Sorting both lists by channel type, ignoring case, pairs their entries by type. For
	    // example, [sms, Email] and [email, SMS] both become [Email, sms] order. Both lists are
	    // reordered in place.
	    List<PreferredChannel> returnedChannels = defaultPreferences.getPreferredChannels();
	    Collections.sort(expectedChannels, (o1, o2) -> o1.getChannelType().compareToIgnoreCase(o2.getChannelType()));
	    Collections.sort(returnedChannels, (o1, o2) -> o1.getChannelType().compareToIgnoreCase(o2.getChannelType()));

	    // Validate each entry in the list. Will fall over if the sort isn't really doing it's thing
	    for (int i = 0; i < expectedChannels.size(); i++) {
		// Channels are compared with the flag false, so null fields on an expected channel are not
		// checked.
		PreferredChannel expectedChannel = expectedChannels.get(i);
		PreferredChannel returnedChannel = returnedChannels.get(i);

		// Do a recursive validation
		expectedChannel.validateEquals(returnedChannel, false);
	    }
	}
    }

    @Override
    public void validateState() throws ValidationException {
	// Only product type, app type, event type and the channel list are required. User id, display
	// text and category may be null, and an empty channel list passes.
	if (getProductType() == null) {
	    throw new ValidationException("The Product Type is missing.");
	}

	if (getAppType() == null) {
	    throw new ValidationException("The App Type is missing.");
	}

	if (getEventType() == null) {
	    throw new ValidationException("The Event Type is missing.");
	}

	if (getPreferredChannels() == null) {
	    throw new ValidationException("The Preferred Channels is missing.");
	}
    }

    /**
     * @return the productType
     */
    public String getProductType() {
	return productType;
    }

    /**
     * @param productType
     *            the productType to set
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
     * @return the displayText
     */
    public String getDisplayText() {
	return displayText;
    }

    /**
     * @param displayText
     *            the displayText to set
     */
    public void setDisplayText(String displayText) {
	this.displayText = displayText;
    }

    /**
     * @return the category
     */
    public String getCategory() {
	return category;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
	this.category = category;
    }

    /**
     * @return the preferredChannels
     */
    public List<PreferredChannel> getPreferredChannels() {
	return preferredChannels;
    }

    /**
     * @param preferredChannels
     *            the preferredChannels to set
     */
    public void setPreferredChannels(List<PreferredChannel> preferredChannels) {
	this.preferredChannels = preferredChannels;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
	return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
	this.userId = userId;
    }

}
