/*
 * Wraps each user preference HTTP operation (post, read, read by key fields, update, delete and
 * list) in one call. Each call builds a context with NotificationsContextFactory, sets the token
 * and the expected status, passes the context to the matching execution driver, and then takes the
 * result back out of that same context. The drivers get the whole context, so any field set here,
 * such as the expected user preference, is what later checks on that context can see.
 * getRandomUserPreference chains a default preference post with a keyed read, so it uses the
 * default preference helper as well as the drivers.
 */
package com.melvivik.qa.notifications.ziggyfw.userPreferences.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers.DefaultDefaultPreferenceHelper;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers.DefaultPreferenceHelper;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.DeleteUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ListUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.UpdateUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.DeleteUserPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.ListUserPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.PostUserPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.ReadUserPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executiondrivers.UpdateUserPreferenceDriver;

import java.util.ArrayList;
import java.util.List;

public class DefaultUserPreferenceHelper implements UserPreferenceHelper{

    private final NotificationsContextFactory notificationsContextFactory;
    private final ReadUserPreferenceDriver readUserPreferenceDriver;
    private final PostUserPreferenceDriver postUserPreferenceDriver;
    private final DeleteUserPreferenceDriver deleteUserPreferenceDriver;
    private final ListUserPreferenceDriver listUserPreferencesDriver;
    private final UpdateUserPreferenceDriver updateUserPreferenceDriver;
    /**
     * Unlike the other collaborators, this one is not a constructor parameter. The constructor
     * gets a DefaultDefaultPreferenceHelper from the shared injector that InjectorFactory returns.
     */
    private DefaultPreferenceHelper defaultPreferenceHelper;

    @Inject
    public DefaultUserPreferenceHelper(NotificationsContextFactory notificationsContextFactory, ReadUserPreferenceDriver readUserPreferenceDriver, DeleteUserPreferenceDriver deleteUserPreferenceDriver, ListUserPreferenceDriver listUserPreferencesDriver, UpdateUserPreferenceDriver updateUserPreferenceDriver, PostUserPreferenceDriver postUserPreferenceDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.readUserPreferenceDriver = readUserPreferenceDriver;
        this.deleteUserPreferenceDriver = deleteUserPreferenceDriver;
        this.listUserPreferencesDriver = listUserPreferencesDriver;
        this.updateUserPreferenceDriver = updateUserPreferenceDriver;
        this.defaultPreferenceHelper = InjectorFactory.getInjector().getInstance(DefaultDefaultPreferenceHelper.class);
        this.postUserPreferenceDriver = postUserPreferenceDriver;
    }

    @Override
    public UserPreference postUserPreference(UserPreference userPreference, String token, Integer expectedStatus) throws Exception {
        PostUserPreferenceContext postUserPreferenceContext = notificationsContextFactory.getPostUserPreferenceContext(userPreference);
        postUserPreferenceContext.setAuthorizationToken(token);
        // The expected status defaults to 201 and is replaced only when the caller passes a
        // non-null value. Null leaves 201, while 409 makes 409 the expected code.
        postUserPreferenceContext.setExpectedHttpResponseCode(201);
        if (expectedStatus != null) {
            postUserPreferenceContext.setExpectedHttpResponseCode(expectedStatus);
        }
        postUserPreferenceDriver.execute(postUserPreferenceContext);
        // The result is read back from the context that the driver was given, after execute
        // returns.
        return postUserPreferenceContext.getReturnedUserPreference();
    }

    @Override
    public UserPreference getRandomUserPreference(String token, CommandStack history) throws Exception{
        // A default preference is posted first, with the caller's history passed along. The new
        // user preference is built from that default preference plus a recipient ID.
        DefaultPreference defaultPreference = defaultPreferenceHelper.postRandomDefaultPreference(token, history);

        // The recipient ID is the fixed prefix followed by a random string of upper and lower case
        // ASCII letters, with 10 and 15 given as its length bounds. Repeated calls are therefore
        // unlikely to reuse a recipient.
        String recipientID = "QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

        UserPreference userPreference = new UserPreference(defaultPreference, recipientID);
        // No user preference is posted here. The keyed read must answer 200 for the new recipient,
        // and the object it returns replaces the locally built one.
        userPreference = readUserPreferenceByUserIdProductTypeEventTypeAndAppType(userPreference, token, 200);
        return userPreference;
    }

    @Override
    public UserPreference readUserPreference(UserPreference expectedUserPreference, String token, Integer expectedStatus) throws Exception {
        ReadUserPreferenceContext readContext = notificationsContextFactory.getReadUserPreferenceContext(expectedUserPreference);
        readContext.setAuthorizationToken(token);
        // The expected status is passed through unchanged, with no default like the 201 in
        // postUserPreference.
        readContext.setExpectedHttpResponseCode(expectedStatus);
        readUserPreferenceDriver.execute(readContext);
        return readContext.getReturnedUserPreference();
    }

    @Override
    public UserPreference readUserPreferenceByUserIdProductTypeEventTypeAndAppType(UserPreference expectedUserPreference, String token, Integer expectedStatus) throws Exception {
        ReadUserPreferenceContext readContext = notificationsContextFactory.getReadUserPreferenceContext(expectedUserPreference);
        readContext.setAuthorizationToken(token);
        // Product type, user ID, app type and event type are copied onto the context as read keys,
        // on top of what the factory sets. readUserPreference sets none of these.
        readContext.setProductType(expectedUserPreference.getProductType());
        readContext.setUserId(expectedUserPreference.getUserId());
        readContext.setAppType(expectedUserPreference.getAppType());
        readContext.setEventType(expectedUserPreference.getEventType());
        readContext.setExpectedHttpResponseCode(expectedStatus);
        readUserPreferenceDriver.execute(readContext);
        return readContext.getReturnedUserPreference();
    }

    @Override
    public UserPreference updateUserPreference(UserPreference expectedUserPreference, String token, Integer expectedStatus) throws Exception {
        UpdateUserPreferenceContext updateContext = notificationsContextFactory.getUpdateUserPreferenceContext(expectedUserPreference);
        // UpdateUserPreferenceValidator compares the returned preference against
        // context.getExpectedUserPreference(), and this line is where that value is set.
        updateContext.setExpectedUserPreference(expectedUserPreference);
        updateContext.setAuthorizationToken(token);
        updateContext.setExpectedHttpResponseCode(expectedStatus);
        updateUserPreferenceDriver.execute(updateContext);
        return updateContext.getReturnedUserPreference();
    }

    @Override
    public void deleteUserPreference(UserPreference defaultPreference, String token, Integer expectedStatus) throws Exception {
        // A null preference makes this a no-op: no request is sent and no error is raised.
        if (defaultPreference == null) {
            return;
        }
        DeleteUserPreferenceContext deleteContext = notificationsContextFactory.getDeleteUserPreferenceContext(defaultPreference);
        deleteContext.setAuthorizationToken(token);
        // DeleteUserPreferenceValidator builds its follow-up read from
        // context.getUserPreference(), which this line sets.
        deleteContext.setUserPreference(defaultPreference);
        deleteContext.setExpectedHttpResponseCode(expectedStatus);
        deleteUserPreferenceDriver.execute(deleteContext);
    }

    @Override
    public List<UserPreference> listUserPreferences(UserPreference userPreference, String token, Integer expectedStatus) throws Exception{
        // The context starts with a new empty list, and the items come back through
        // getReturnedItems after execute.
        ListUserPreferenceContext listContext = notificationsContextFactory.getListUserPreferenceContext(new ArrayList<UserPreference>());
        listContext.setAuthorizationToken(token);
        // Only the product type, category and user ID of the given preference are used as filters.
        // None of its other fields reach the list request.
        listContext.setProductType(userPreference.getProductType());
        listContext.setCategory(userPreference.getCategory());
        listContext.setUserId(userPreference.getUserId());
        listContext.setExpectedHttpResponseCode(expectedStatus);
        listUserPreferencesDriver.execute(listContext);
        return listContext.getReturnedItems();
    }

}
