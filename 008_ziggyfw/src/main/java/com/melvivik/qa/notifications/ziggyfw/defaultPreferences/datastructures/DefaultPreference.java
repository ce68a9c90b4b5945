/*
 * Default notification preference for a product, app and event, holding display text, a category
 * and a list of preferred channels. validateEquals compares it field by field against another
 * instance and throws a ValidationException at the first mismatch. validateState requires product
 * type, app type, event type and the channel list to be set.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures;

import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Item;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;

public class DefaultPreference extends Item implements IValidatable {

    private String productType;

    private String appType;

    private String eventType;

    private String displayText;

    private String category;

    private List<PreferredChannel> preferredChannels;

    /**
     * Always reports non-empty, whatever the fields hold.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void validateEquals(IValidatable obj, boolean shouldCheckNullFieldsOnThis) throws ValidationException {
        // The argument must be a DefaultPreference; any other IValidatable makes this cast throw
        // ClassCastException.
        DefaultPreference defaultPreferences = (DefaultPreference) obj;

        // One builder is shared by all fields, and isEquals stays false once any append differs.
        // Because each block throws at once, the result still reflects only the field just
        // appended.
        EqualsBuilder eb = new EqualsBuilder();

        // With shouldCheckNullFieldsOnThis false, a null field on this is skipped, so this acts as
        // a partial expectation. For example, this.productType null against other X passes with
        // the flag false but throws with it true.
        if (shouldCheckNullFieldsOnThis || this.getProductType() != null) {
            eb.append(this.getProductType(),
                    defaultPreferences.getProductType());

            if(!eb.isEquals()) {
                throw new ValidationException("getProductType : ", getProductType(), defaultPreferences.getProductType());
            }
        }
        if (shouldCheckNullFieldsOnThis || this.getAppType() != null) {
            eb.append(this.getAppType(),
                    defaultPreferences.getAppType());

            if(!eb.isEquals()) {
                throw new ValidationException("getAppType : ", getAppType(), defaultPreferences.getAppType());
            }
        }
        if (shouldCheckNullFieldsOnThis || this.getEventType() != null) {
            eb.append(this.getEventType(),
                    defaultPreferences.getEventType());

            if(!eb.isEquals()) {
                throw new ValidationException("getEventType : ", getEventType(), defaultPreferences.getEventType());
            }
        }
        if (shouldCheckNullFieldsOnThis || this.getDisplayText() != null) {
            eb.append(this.getDisplayText(),
                    defaultPreferences.getDisplayText());

            if(!eb.isEquals()) {
                throw new ValidationException("getDisplayText : ", getDisplayText(), defaultPreferences.getDisplayText());
            }
        }
        if (shouldCheckNullFieldsOnThis || this.getCategory() != null) {
            eb.append(this.getCategory(),
                    defaultPreferences.getCategory());

            if(!eb.isEquals()) {
                throw new ValidationException("getCategory : ", getCategory(), defaultPreferences.getCategory());
            }
        }
        // Only the list sizes are compared, never the channels themselves, so two lists holding
        // different channels pass if their lengths match. A null list on the other side, or on
        // this when the flag is true, throws NullPointerException from size().
        if (shouldCheckNullFieldsOnThis || this.getPreferredChannels() != null) {
            if(!(this.getPreferredChannels().size() == defaultPreferences.getPreferredChannels().size())) {
                throw new ValidationException("getPreferredChannels size miss-match: ",
                        String.valueOf(this.getPreferredChannels().size()),
                        String.valueOf(defaultPreferences.getPreferredChannels().size()));
            }
        }
    }

    @Override
    public void validateState() throws ValidationException{
        // Display text and category are optional, and an empty channel list passes because only
        // null is checked.
        if (this.getProductType() == null) {
            throw new ValidationException("The Product Type is missing.");
        }
        if (this.getAppType() == null) {
            throw new ValidationException("The App Type is missing.");
        }
        if (this.getEventType() == null) {
            throw new ValidationException("The Event Type is missing.");
        }
        if (this.getPreferredChannels() == null) {
            throw new ValidationException("The Preferred Channels is missing.");
        }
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

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<PreferredChannel> getPreferredChannels() {
        return preferredChannels;
    }

    public void setPreferredChannels(List<PreferredChannel> preferredChannels) {
        this.preferredChannels = preferredChannels;
    }
}
