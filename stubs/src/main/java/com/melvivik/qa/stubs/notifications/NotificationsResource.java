package com.melvivik.qa.stubs.notifications;

/**
 * One resource of the notifications stand-in (e.g. email from-addresses): it adds its routes to the
 * server. Implementations are listed in
 * META-INF/services/com.melvivik.qa.stubs.notifications.NotificationsResource and need a public
 * no-argument constructor.
 */
public interface NotificationsResource {

    void register(NotificationsServer server);
}
