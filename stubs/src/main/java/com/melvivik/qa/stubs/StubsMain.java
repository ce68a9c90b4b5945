/*
 * Starts each stub server on its fixed loopback port. The notifications server accepts only tokens
 * for which the sign-in stub's subjectOf gives non-null. Joining the current thread then blocks
 * main for good.
 */
package com.melvivik.qa.stubs;

import com.melvivik.qa.stubs.alm.AlmStandIn;
import com.melvivik.qa.stubs.apex.ApexStub;
import com.melvivik.qa.stubs.fiddler.LoggingProxyStub;
import com.melvivik.qa.stubs.notifications.NotificationsServer;
import com.melvivik.qa.stubs.signin.SignInStub;
import com.melvivik.qa.stubs.subpub.SubPubStub;

import java.util.Map;

/**
 * Starts every stand-in of this module on the loopback ports that stubs-config.xml names, with the
 * users, clients and keys that config holds, and keeps them running until the process is stopped.
 */
public class StubsMain {

    public static final int SIGN_IN_PORT = 18100;
    public static final int ALM_PORT = 18200;
    public static final int SUBPUB_PORT = 18300;
    public static final int NOTIFICATIONS_PORT = 18400;
    public static final int APEX_PORT = 18500;
    public static final int FIDDLER_PORT = 18888;

    public static void main(String[] args) throws Exception {
        SignInStub signIn = new SignInStub();
        signIn.users.put("stub.user", "stub-password");
        signIn.clients.put("stub-client", "stub-client-secret");
        signIn.start(SIGN_IN_PORT);
        new NotificationsServer(token -> signIn.subjectOf(token) != null).start(NOTIFICATIONS_PORT);
        new AlmStandIn("stub.user", "stub-password").start(ALM_PORT);
        new SubPubStub(Map.of("stub-principal", "2b7e151628aed2a6abf7158809cf4f3c")).start(SUBPUB_PORT);
        ApexStub apex = new ApexStub();
        apex.addUser("stub.user@example.com", "stub-password");
        apex.signIn.clients.put("stub-client", "stub-client-secret");
        apex.start(APEX_PORT);
        new LoggingProxyStub().start(FIDDLER_PORT);
        System.out.println("Stand-ins running on 127.0.0.1: sign-in " + SIGN_IN_PORT + ", ALM " + ALM_PORT + ", sub/pub "
                + SUBPUB_PORT + ", notifications " + NOTIFICATIONS_PORT + ", apex " + APEX_PORT + ", logging proxy " + FIDDLER_PORT);
        Thread.currentThread().join();
    }
}
