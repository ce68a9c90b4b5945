package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.helpers;

import com.google.inject.Injector;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.CreateNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ListProviderSubscriptionContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ReadNotificationSystemStatusesContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationSystemStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.ProviderSubscription;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers.CreateNotificationStatusExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers.ListProviderSubscriptionExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executiondrivers.ReadNotificationSystemStatusesExecutionDriver;

import java.util.List;

/**
 * Static entry points that build a context through the injected factory, run it with its execution
 * driver and return what the context holds afterwards. All state here is static, so every caller
 * in the JVM shares the same injector and factory.
 */
public class NotificationStatusHelper {
    
    public static Injector injector = InjectorFactory.getInjector();
    /**
     * Static fields initialise in textual order, so this line must stay below the injector field.
     * If it were moved above, the injector would still be null and loading the class would fail.
     */
    private static NotificationsContextFactory notificationsContextFactory = injector.getInstance(NotificationsContextFactory.class);
    
    /**
     * This helper method creates a new instance of CreateNotificationStatusContext by using notificationsContextFactory
     * Then the helper fills that context with data: authToken, expectedStatus, provider, channel, newNotificationStatus
     * After this, CreateNotificationStatusExecutionDriver gets CreateNotificationStatusContext with received data 
     * and executes it.
     * 
     * @param authToken - Authorization token
     * @param history  - history to store executed context, can be null
     * @param newNotificationStatus - the data which should be used to create new notification status
     * @param expectedStatus - expected status returned by notification systems service
     * @param provider - name of provider is related to the status. It can be null.
     * @param channel - name of channel is related to the status. It can be null.
     * @return  NotificationStatus returned by CreateNotificationStatusContext after its execution
     * @throws Exception
     */
    public static NotificationStatus createNotificationStatus(String authToken, CommandStack history, NotificationStatus newNotificationStatus, int expectedStatus, String provider, String channel) throws Exception {
        // The factory takes only the payload. Every other request setting has to be placed on the
        // context before execute runs, since execute is the step that uses the context.
        CreateNotificationStatusContext createNotificationStatusContext = notificationsContextFactory.getCreateNotificationStatusContext(newNotificationStatus);
        createNotificationStatusContext.setChannels(channel);
        createNotificationStatusContext.setProviders(provider);
        createNotificationStatusContext.setAuthorizationToken(authToken);
        // The caller chooses the expected code, so a negative test can pass whatever status the
        // service should answer with.
        createNotificationStatusContext.setExpectedHttpResponseCode(expectedStatus);
        createNotificationStatusContext.setExpectedResponseContentType("");
        // A new driver is fetched from the injector on every call rather than held in a field.
        CreateNotificationStatusExecutionDriver createNotificationStatusExecutionDriver = injector.getInstance(CreateNotificationStatusExecutionDriver.class);
        Command<CreateNotificationStatusContext> createNotificationStatusCommand = createNotificationStatusExecutionDriver.execute(createNotificationStatusContext);
        // A null history is allowed, and then the command is not recorded anywhere. Only this
        // create helper takes a history; the read and list helpers never push their commands.
        if(history!= null) {
        	history.push(createNotificationStatusCommand);  
        }
        // The result is read from the context after execution, not from the returned command.
        return createNotificationStatusContext.getReturnedNotificationStatus();
    }
    
    /**
     * This helper method creates a new instance of ReadNotificationSystemStatusesContext by using notificationsContextFactory
     * Then the helper fills that context with data: authToken, expectedNotificationSystemStatuses.
     * After this, ReadNotificationSystemStatusesExecutionDriver gets ReadNotificationSystemStatusesContext with received data 
     * and executes it.
     * 
     * @param authToken - Authorization token
     * @param expectedNotificationSystemStatuses - list of generated returned mapping status items
     * @param expectedStatus - expected status returned by notification systems service
     * @return List<NotificationSystemStatus> from ReadNotificationSystemStatusesContext
     * @throws Exception
     */
    public static List<NotificationSystemStatus> readNotificationSystemStatuses(String authToken, List<NotificationSystemStatus> expectedNotificationSystemStatuses, int expectedStatus) throws Exception {
        // Unlike create, the command returned by execute is discarded. The caller gets only the
        // statuses stored on the context.
        ReadNotificationSystemStatusesContext readNotificationSystemStatusesContext = notificationsContextFactory.getReadNotificationStatusContext(expectedNotificationSystemStatuses);
        readNotificationSystemStatusesContext.setAuthorizationToken(authToken);
        readNotificationSystemStatusesContext.setExpectedHttpResponseCode(expectedStatus);
        ReadNotificationSystemStatusesExecutionDriver readNotificationSystemStatusesExecutionDriver = injector.getInstance(ReadNotificationSystemStatusesExecutionDriver.class);
        readNotificationSystemStatusesExecutionDriver.execute(readNotificationSystemStatusesContext);
        return readNotificationSystemStatusesContext.getReturnedNotificationSystemStatuses();
    }
    
    /**
     * This helper method creates a new instance of ListProviderSubscriptionContext by using notificationsContextFactory
     * Then the helper fills that context with data: authToken, expectedProviderSubscriptions, provider, channel.
     * After this, ListProviderSubscriptionExecutionDriver gets ListProviderSubscriptionContext with received data 
     * and executes it.
     * 
     * @param authToken - Authorization token
     * @param expectedProviderSubscriptions - list of generated returned items to be used in the context
     * @param provider - name of provider is related to the searched statuses. It can be null.
     * @param channel - name of channel is related to the searched statuses. It can be null.
     * @return List<ProviderSubscription> from ListProviderSubscriptionContext - list of generated returned items
     * @throws Exception
     */
    public static List<ProviderSubscription> listProviderSubscriptions(String authToken, List<ProviderSubscription> expectedProviderSubscriptions, String provider, String channel) throws Exception {
        ListProviderSubscriptionContext listProviderSubscriptionContext = notificationsContextFactory.getListProviderSubscriptionContext(expectedProviderSubscriptions);
        listProviderSubscriptionContext.setAuthorizationToken(authToken);
        // Provider and channel may be null, as the method contract states, and are passed through
        // unchanged.
        listProviderSubscriptionContext.setChannel(channel);
        listProviderSubscriptionContext.setProvider(provider);
        ListProviderSubscriptionExecutionDriver listProviderSubscriptionExecutionDriver = injector.getInstance(ListProviderSubscriptionExecutionDriver.class);
        listProviderSubscriptionExecutionDriver.execute(listProviderSubscriptionContext);
        return listProviderSubscriptionContext.getReturnedProviderSubscriptions();
    }
}
