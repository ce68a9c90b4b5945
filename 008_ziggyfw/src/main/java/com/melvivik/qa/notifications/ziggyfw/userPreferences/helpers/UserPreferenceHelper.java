package com.melvivik.qa.notifications.ziggyfw.userPreferences.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;

import java.util.List;

/**
 * Every method takes the HTTP status the request is expected to return, and the token to send with
 * it.
 */
public interface UserPreferenceHelper {

    /**
     * Posts user preference
     * @param userPreference - user preference object
     * @param authToken - auth token
     * @param expectedStatus
     * @return - user preference object
     * @throws Exception
     */
    UserPreference postUserPreference(UserPreference userPreference, String authToken, Integer expectedStatus) throws Exception;


    /**
     * Returns a user preference for a freshly posted random default preference and a random
     * recipient. The history is handed on to the default preference helper.
     */
    UserPreference getRandomUserPreference(String authToken, CommandStack history) throws Exception;

    /**
     * Reads user preference
     * @param expectedUserPreference - user preference object
     * @param authToken - auth token
     * @param expectedStatus
     * @return - user preference object
     * @throws Exception
     */
    UserPreference readUserPreference(UserPreference expectedUserPreference, String authToken, Integer expectedStatus) throws Exception;


    /**
     * Reads by the user id, product type, event type and app type taken from the given preference,
     * rather than by the preference as a whole.
     */
    UserPreference readUserPreferenceByUserIdProductTypeEventTypeAndAppType(UserPreference expectedUserPreference, String authToken, Integer expectedStatus) throws Exception;

    /**
     * Updates user preference
     * @param expectedUserPreference - user preference object
     * @param authToken - auth token
     * @param expectedStatus
     * @return - user preference object
     * @throws Exception
     */
    UserPreference updateUserPreference(UserPreference expectedUserPreference, String authToken, Integer expectedStatus) throws Exception;

    /**
     * Deletes user preference
     * @param userPreference - user preference object
     * @param authToken - auth token
     * @param expectedStatus
     * @throws Exception
     */
    void deleteUserPreference(UserPreference userPreference, String authToken, Integer expectedStatus) throws Exception;

    /**
     * Lists user preferences
     * @param authToken
     * @param userPreference
     * @return
     */
    List<UserPreference> listUserPreferences(UserPreference userPreference, String authToken, Integer expectedStatusCode) throws Exception;
}
