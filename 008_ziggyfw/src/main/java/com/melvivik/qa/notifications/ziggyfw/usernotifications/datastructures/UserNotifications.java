package com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melvivik.qa.common.ziggyfw.datastructures.IValidatable;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.HalSingleLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * DataStructure Class for a page of User Notifications and its links
 */

public class UserNotifications implements IValidatable {

    @JsonProperty("_links")
    private Links links = new Links();
    private List<UserNotification> usernotifications = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        // A page never counts as empty, even when it holds no notifications.
        return false;
    }

    /**
     * Validates that these 2 UserNotifications objects are indeed the same
     */
    @Override
    public void validateEquals(IValidatable obj, boolean validateFieldsThatAreNullOnThis) throws ValidationException {
        // Each notification on this page must first pass validateState. It is then looked up on
        // obj by event id, and obj's entry acts as the expected side, so fields null there are
        // skipped. A page with no notifications passes without any check.
        UserNotifications userNotifications = (UserNotifications) obj;
        for (UserNotification userNotification : getUsernotifications()) {
            UserNotification notification = getUserNotification(userNotification, userNotifications);
            userNotification.validateState();
            if (notification == null) {
                throw new ValidationException("No notification found with event id : "
                        + userNotification.getEventId());
            }
            notification.validateEquals(userNotification, false);
        }
    }

    /**
     * Will check if the self, previous and next url's in links are valid
     *
     * @throws ValidationException
     */
    public void validateState() throws ValidationException {
        Integer previousOffset = null;
        Integer nextOffset = null;
        HalSingleLink prev = getLinks().getPrevious();
        HalSingleLink self = getLinks().getSelf();
        HalSingleLink next = getLinks().getNext();

        if (StringUtils.isBlank(self.getHref())) {
            throw new ValidationException("Self Link cannot be missing");
        }

        // A self link without an offset parameter yields null here, which turns off both step
        // checks. A non-numeric offset throws NumberFormatException.
        Integer selfOffset = NumberUtils.createInteger(getQueryStringValue(self.getHref(), "offset"));

        if (StringUtils.isNotBlank(prev.getHref())) {
            previousOffset = NumberUtils.createInteger(getQueryStringValue(prev.getHref(), "offset"));
        }

        if (StringUtils.isNotBlank(next.getHref())) {
            nextOffset = NumberUtils.createInteger(getQueryStringValue(next.getHref(), "offset"));
        }

        // Adjacent pages must be exactly 50 apart: a self offset of 100 requires next at 150 and
        // previous at 50.
        if (nextOffset != null && selfOffset != null) {
            if (nextOffset - selfOffset != 50) {
                throw new ValidationException("Next - Self Offset Difference not 50 , Actual : "
                        + (nextOffset - selfOffset));
            }
        }

        if (previousOffset != null && selfOffset != null) {
            if (selfOffset - previousOffset != 50) {
                throw new ValidationException("Self - Previous Offset Difference not 50 , Actual : "
                        + (selfOffset - previousOffset));
            }
        }
    }

    /**
     * @return The links
     */
    public Links getLinks() {
        return links;
    }

    /**
     * @param links The links
     */
    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * @return usernotifications - A List that contains all userNotifications in current Offset and Limit
     */
    public List<UserNotification> getUsernotifications() {
        return usernotifications;
    }

    public void setUsernotifications(List<UserNotification> usernotifications) {
        this.usernotifications = usernotifications;
    }

    /**
     * Will extract a query parameter value from the URL, or null if the URL has no query string
     *
     * @param url      - String URL can either be the Previous, Next Or Self Url
     * @param queryKey - parameter name, matched case-insensitively
     */
    public static String getQueryStringValue(String url, String queryKey) {
        // Only the text after the first '?' is parsed, and values are returned without URL
        // decoding.
        int qIndex = url.indexOf("?");
        if (qIndex == -1) {
            return null;
        }
        String query = url.substring(qIndex + 1);
        Map<String, String> map = getQueryMap(query);
        return map.get(queryKey.toLowerCase());
    }

    /**
     * Will extract all key-value pairs of a query string, with lower-cased keys
     */
    public static Map<String, String> getQueryMap(String query) {
        // Each '&'-separated part is expected as name=value. For "a=b=c" the value is "b", and a
        // later repeat of a name replaces the earlier one.
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String name = param.split("=")[0];
            String value = param.split("=", -1).length > 1 ? param.split("=", -1)[1] : "";
            map.put(name.toLowerCase(), value);
        }
        return map;
    }


    /**
     * Will return the userNotification Object in the given page whose event id matches, ignoring case,
     * or null if there is none
     */
    public static UserNotification getUserNotification(UserNotification userNotification, UserNotifications userNotifications) {
        // The first match wins. Every entry on the searched page must have a non-null event id.
        for (UserNotification notification : userNotifications.getUsernotifications()) {
            if (notification.getEventId().equalsIgnoreCase(userNotification.getEventId()))
                return notification;
        }
        return null;
    }
}
