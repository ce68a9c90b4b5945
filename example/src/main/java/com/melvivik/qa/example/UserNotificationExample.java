package com.melvivik.qa.example;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.TokenFactory;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.helpers.UserNotificationsHelper;

/**
 * Gets a token, creates a random user notification, reads it back and deletes it, as a test would.
 * Run it with -Dconfigfiles naming the configuration of the services to use.
 */
public class UserNotificationExample {

    public static void main(String[] args) throws Exception {
        String token = InjectorFactory.getInjector().getInstance(TokenFactory.class).getToken().getToken();
        System.out.println("Token: " + token);

        UserNotification created = UserNotificationsHelper.createRandomUserNotificationEvent(token, new CommandStack());
        System.out.println("Created user notification " + created.getId() + " for recipient " + created.getRecipientId());

        UserNotification read = UserNotificationsHelper.readUserNotificationEvent(created, token);
        System.out.println("Read it back: " + read.getId() + ", type " + read.getNotificationType() + ", read " + read.getIsRead());

        UserNotificationsHelper.deleteUserNotificationEvent(read, token);
        System.out.println("Deleted user notification " + read.getId());
    }
}
