/*
 * Declares one contract that maps each operation on the notification service's resources to a
 * context object. The resources include aggregated notifications, batch and global messages,
 * events, sender addresses, suppressed emails, templates, user events and notifications,
 * providers, statuses, push apps and devices, recipients and preferences. Each method takes either
 * nothing, one data structure, a List of them, or, in a few cases, a pair such as a data list plus
 * a List of Filter. Being an interface, it holds no state and imposes no call order; implementing
 * classes decide how each context is built from the arguments.
 */
package com.melvivik.qa.notifications.ziggyfw.common.factories;

import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationByProcessTimeContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ListAggregatedNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationByProductContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.UpdateAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.Notification;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.DeleteBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ListBatchMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.PostBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.DeleteBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ListBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.PostBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.UpdateBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.DeleteDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ListDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.PostDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.UpdateDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.DeleteNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ListNotificationEventsContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.PostNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.UpdateNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.DeleteEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ListEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.PostEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.UpdateEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.datastructures.EmailFromAddress;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.DeleteGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ListGlobalMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.PostGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.UpdateGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts.PostMobileMessageContext;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.datastructures.MobileMessage;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.CreateNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ListProviderSubscriptionContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ReadNotificationSystemStatusesContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.NotificationSystemStatus;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.ProviderSubscription;
import com.melvivik.qa.notifications.ziggyfw.providers.context.DeleteProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ListProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.PostProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.UpdateProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.datastructures.Provider;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.DeletePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ListPushApplicationsByAppNameContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.PostPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.UpdatePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.DeleteSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailAddressesContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailDomainsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressionListFromAWSContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.AutomationSuppressionBody;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.datastructures.SuppressedEmailItem;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.DeleteIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.PostIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.ReadIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateAggregationTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.contexts.UpdateIndividualTemplateContext;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.AggregationTemplate;
import com.melvivik.qa.notifications.ziggyfw.templates.datastructures.IndividualTemplate;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.DeleteUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.PostUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.DeleteUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ListUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.UpdateUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.datastructures.UserPreference;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.DeleteNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ListNotificationUserEventsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.PostNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventWithStatusContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.UpdateNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.datastructures.UserEvent;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.DeleteUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationCountContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTimeStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationsByTypeContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.PostUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ReadUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.UpdateUserNotificationsListByFilterContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotification;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotificationCount;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotifications;

import java.util.List;

import org.json.simple.JSONObject;

/**
 * The class has methods to extract various context from the executed response.
 * Each and every request that we execute in our library is served back with a context.
 */
public interface NotificationsContextFactory {


    /**
     * Takes no argument, so the health check context can carry nothing supplied by the caller;
     * what it holds is up to the implementing class. Like every method here, it is implicitly
     * public and abstract.
     */
    HealthCheckContext getHealthCheckContext();

    // Aggregated Notification Context
    DeleteAggregatedNotificationContext getDeleteAggregatedNotificationContext(AggregatedNotification aggregatedNotification);

    /**
     * One of four methods in this interface with no parameters, together with the health check,
     * the other aggregation delete and the user notification status update. The returned context
     * therefore gets no expected object from the caller.
     */
    DeleteUserNotificationForAggregationByProcessTimeContext getDeleteUserNotificationForAggregationByProcessTimeContext();

    /**
     * Also takes no parameters, like the process-time variant above. The two differ only in the
     * context type returned, so a caller picks the delete flavour by which method it calls.
     */
    DeleteUserNotificationForAggregationContext getDeleteUserNotificationForAggregationContext();

    /**
     * Takes a whole List rather than one item, the shape every list method in this interface
     * follows. The interface sets no rule for empty or null lists, so that behaviour belongs to
     * each implementation.
     */
    ListAggregatedNotificationsByQueryContext getListAggregatedNotificationsByQueryContext(List<AggregatedNotification> aggregatedNotification);

    /**
     * The read-by-product method and the plain read below both take a single
     * AggregatedNotification but return different context types. An implementation must provide
     * both, even if they share logic.
     */
    ReadAggregatedNotificationByProductContext getReadAggregatedNotificationByProductContext(AggregatedNotification aggregatedNotification);

    /**
     * Has the same argument shape as the by-product read above; only the declared return type
     * tells the two read paths apart.
     */
    ReadAggregatedNotificationContext getReadAggregatedNotificationContext(AggregatedNotification aggregatedNotification);

    /**
     * Takes a single AggregatedNotification, not a List.
     */
    ReadHistoryUserNotificationForAggregationContext getReadHistoryUserNotificationForAggregationContext(AggregatedNotification aggregatedNotification);

    /**
     * Unlike the other aggregated-notification methods, this takes a Notification instead of an
     * AggregatedNotification. Callers must pass that type, or the code will not compile.
     */
    UpdateAggregatedNotificationContext getUpdateAggregatedNotificationContext(Notification notification);
    //Aggregated Notification Context ends here

    // Batch Message Context
    DeleteBatchMessageContext getDeleteBatchMessageContext(BatchMessage batchMessage);

    /**
     * The parameter is a List of BatchMessage even though its name is singular, so the whole
     * collection is handed over in one call.
     */
    ListBatchMessagesContext getListBatchMessagesContext(List<BatchMessage> batchMessage);

    /**
     * Post and read for batch messages each take one BatchMessage. The batch message group has
     * delete, list, post and read, but no update method.
     */
    PostBatchMessageContext getPostBatchMessageContext(BatchMessage batchMessage);

    /**
     * Takes the same single BatchMessage shape as the post method above.
     */
    ReadBatchMessageContext getReadBatchMessageContext(BatchMessage batchMessage);
    // Batch Message Context ends here

    // Event context
    DeleteNotificationEventContext getDeleteNotificationEventContext(Event event);

    /**
     * Takes the full List of Event objects; the parameter name is singular but its type is a List.
     */
    ListNotificationEventsContext getListNotificationEventsContext(List<Event> event);

    /**
     * Takes a single Event, matching the delete and read methods in this group.
     */
    PostNotificationEventContext getPostNotificationEventContext(Event event);

    /**
     * Takes one Event, the same argument the post context receives, so one object can serve both
     * calls in a post-then-read flow.
     */
    ReadNotificationEventContext getReadNotificationEventContext(Event event);

    /**
     * The only method here that takes a raw org.json.simple JSONObject. The JSONObject comes first
     * and the Event second, and because the two types differ, swapping them fails at compile time.
     */
    UpdateNotificationEventContext getUpdateNotificationEventContext(JSONObject jsonObject, Event event);
    // Event context ends here

    // EmailFromAddress Context
    DeleteEmailFromAddressContext getDeleteEmailFromAddressContext(EmailFromAddress emailFromAddress);

    /**
     * Takes a List of EmailFromAddress. This group covers all five of delete, list, post, read and
     * update.
     */
    ListEmailFromAddressContext getListEmailFromAddressContext(List<EmailFromAddress> emailFromAddressList);

    /**
     * Takes one EmailFromAddress, as the delete, read and update methods in this group do.
     */
    PostEmailFromAddressContext getPostEmailFromAddressContext(EmailFromAddress emailFromAddress);

    /**
     * Takes one EmailFromAddress; only the returned type separates it from its post and update
     * siblings.
     */
    ReadEmailFromAddressContext getReadEmailFromAddressContext(EmailFromAddress emailFromAddress);

    /**
     * The update method for sender addresses receives only the EmailFromAddress, with no separate
     * JSONObject as the event update takes.
     */
    UpdateEmailFromAddressContext getUpdateEmailFromAddressContext(EmailFromAddress emailFromAddress);
    // EmailFromAddress Context ends here

    // GlobalMessage context
    DeleteGlobalMessageContext getDeleteGlobalMessageContext(GlobalMessage globalMessage);

    /**
     * Takes a List of GlobalMessage under a singular parameter name.
     */
    ListGlobalMessagesContext getListGlobalMessagesContext(List<GlobalMessage> globalMessage);

    /**
     * Takes a single GlobalMessage. Global messages have all five operations: delete, list, post,
     * read and update.
     */
    PostGlobalMessageContext getPostGlobalMessageContext(GlobalMessage globalMessage);

    /**
     * Takes one GlobalMessage, the same shape as post and update.
     */
    ReadGlobalMessageContext getReadGlobalMessageContext(GlobalMessage globalMessage);

    /**
     * Takes only the GlobalMessage, so any change to be checked must already be held in that
     * object.
     */
    UpdateGlobalMessageContext getUpdateGlobalMessageContext(GlobalMessage globalMessage);

    // GlobalMessage context ends here

    // Mobile push context
    PostMobileMessageContext getPostMobileMessageContext(MobileMessage mobileMessage);
    // Mobile push context ends here

    // SuppressedEmailItem context
    DeleteSuppressedEmailContext getDeleteSuppressedEmailContext(SuppressedEmailItem suppressedEmailItem);

    /**
     * This is the first of three list methods that share the parameter type List of
     * SuppressedEmailItem. Only the method name and return type distinguish addresses, domains and
     * the general suppressed email list.
     */
    ListSuppressedEmailAddressesContext getListSuppressedEmailAddressesContext(List<SuppressedEmailItem> suppressedEmailItemList);

    /**
     * Has the same signature shape as the addresses variant above, and returns the domains
     * context.
     */
    ListSuppressedEmailDomainsContext getListSuppressedEmailDomainsContext(List<SuppressedEmailItem> suppressedEmailItem);

    /**
     * This is the third list method over SuppressedEmailItem, and it returns the general
     * suppressed emails context.
     */
    ListSuppressedEmailsContext getListSuppressedEmailsContext(List<SuppressedEmailItem> suppressedEmailItem);

    /**
     * Takes one SuppressedEmailItem, as the delete and both read methods in this group do.
     */
    PostSuppressedEmailContext getPostSuppressedEmailContext(SuppressedEmailItem suppressedEmailItem);

    /**
     * The only suppressed-email method here whose argument is an AutomationSuppressionBody rather
     * than a SuppressedEmailItem.
     */
    PostSuppressionListFromAWSContext getPostSuppressionListFromAWSContext(AutomationSuppressionBody body);

    /**
     * This read and the item read below both take a single SuppressedEmailItem and return
     * different context types.
     */
    ReadSuppressedEmailContext getReadSuppressedEmailContext(SuppressedEmailItem suppressedEmailItem);

    /**
     * Has the same argument as the read above; an implementation must supply both.
     */
    ReadSuppressedEmailItemContext getReadSuppressedEmailItemContext(SuppressedEmailItem suppressedEmailItem);
    // SuppressedEmailItem context ends here

    // Template context
    DeleteAggregationTemplateContext getDeleteAggregationTemplateContext(AggregationTemplate aggregationTemplate);

    /**
     * Aggregation and individual templates mirror each other with delete, post, read, read by
     * query and update, but neither has a list method here.
     */
    DeleteIndividualTemplateContext getDeleteIndividualTemplateContext(IndividualTemplate individualTemplate);

    /**
     * Takes one AggregationTemplate, paired with the individual-template post below.
     */
    PostAggregationTemplateContext getPostAggregationTemplateContext(AggregationTemplate aggregationTemplate);

    /**
     * Takes one IndividualTemplate; it mirrors the aggregation post above.
     */
    PostIndividualTemplateContext getPostIndividualTemplateContext(IndividualTemplate individualTemplate);

    /**
     * Even though it reads by query, this takes a single AggregationTemplate, not a List.
     */
    ReadAggregationTemplateByQueryContext getReadAggregationTemplateByQueryContext(AggregationTemplate aggregationTemplate);

    /**
     * This is the plain read counterpart of the by-query method above, with the same argument
     * type.
     */
    ReadAggregationTemplateContext getReadAggregationTemplateContext(AggregationTemplate aggregationTemplate);

    /**
     * The individual-template by-query read also takes one object, not a List, like the
     * aggregation version.
     */
    ReadIndividualTemplateByQueryContext getReadIndividualTemplateByQueryContext(IndividualTemplate individualTemplate);

    /**
     * Takes one IndividualTemplate, like the by-query read above.
     */
    ReadIndividualTemplateContext getReadIndividualTemplateContext(IndividualTemplate individualTemplate);

    /**
     * Takes only the AggregationTemplate, with no separate JSON payload.
     */
    UpdateAggregationTemplateContext getUpdateAggregationTemplateContext(AggregationTemplate aggregationTemplate);

    /**
     * Takes only the IndividualTemplate; it mirrors the aggregation update.
     */
    UpdateIndividualTemplateContext getUpdateIndividualTemplateContext(IndividualTemplate individualTemplate);
    // Templates context ends here

    // Notification User Event context
    DeleteNotificationUserEventContext getDeleteNotificationUserEventContext(UserEvent userEvent);

    /**
     * Takes the full List of UserEvent objects. User events have delete, list, post, read, read
     * with status and update.
     */
    ListNotificationUserEventsContext getListNotificationUserEventsContext(List<UserEvent> userEventList);

    /**
     * Takes a single UserEvent.
     */
    PostNotificationUserEventContext getPostNotificationUserEventContext(UserEvent userEvent);

    /**
     * This read and the with-status read below both take one UserEvent, so an implementation must
     * provide both.
     */
    ReadNotificationUserEventContext getReadNotificationUserEventContext(UserEvent userEvent);

    /**
     * Has the same argument as the plain read above; only the returned context type differs.
     */
    ReadNotificationUserEventWithStatusContext getReadNotificationUserEventWithStatusContext(UserEvent userEvent);

    /**
     * Takes only the UserEvent, unlike the event update, which also takes a JSONObject.
     */
    UpdateNotificationUserEventContext getUpdateNotificationUserEventContext(UserEvent userEvent);
    // Notification User Event context ends here

    // User Notifications context
    DeleteUserNotificationContext getDeleteUserNotificationContext(UserNotification userNotification);

    /**
     * Takes a UserNotificationCount first and a List of Filter second, so the count context
     * receives the filters as well.
     */
    ListUserNotificationCountContext getListUserNotificationCountContext(UserNotificationCount userNotificationCount, List<Filter> filterList);

    /**
     * Both parameters are Lists, but their element types differ, so generics turn a swapped
     * argument order into a compile error instead of a runtime surprise.
     */
    ListUserNotificationsByFilterContext getListUserNotificationsByFilterContext(List<UserNotification> userNotificationsList, List<Filter> filter);

    /**
     * This is the first of four list methods that take only a List of UserNotification, with no
     * filters. Only the method name and return type tell query, recipient, time and time-status
     * apart.
     */
    ListUserNotificationsByQueryContext getListUserNotificationsByQueryContext(List<UserNotification> userNotificationsList);

    /**
     * Has the same parameter shape as the query variant above.
     */
    ListUserNotificationsByRecipientContext getListUserNotificationsByRecipientContext(List<UserNotification> userNotificationsList);

    /**
     * Takes a List of UserNotification, just like the recipient and time-status variants.
     */
    ListUserNotificationsByTimeContext getListUserNotificationsByTimeContext(List<UserNotification> userNotificationsList);

    /**
     * This is the last of the four filterless list methods over UserNotification.
     */
    ListUserNotificationsByTimeStatusContext getListUserNotificationsByTimeStatusContext(List<UserNotification> userNotificationsList);

    /**
     * This is the only user-notification list method that takes a UserNotifications object rather
     * than a List of UserNotification.
     */
    ListUserNotificationsByTypeContext getListUserNotificationsByTypeContext(UserNotifications userNotifications);

    /**
     * Takes one UserNotification, as the delete, read and update methods in this group do.
     */
    PostUserNotificationContext getPostUserNotificationContext(UserNotification userNotification);

    /**
     * Takes a single UserNotification, the same shape as post, so one object can feed both calls.
     */
    ReadUserNotificationContext getReadUserNotificationContext(UserNotification userNotification);

    /**
     * Takes only the UserNotification; the filter-based update below takes Lists instead.
     */
    UpdateUserNotificationContext getUpdateUserNotificationContext(UserNotification userNotification);

    /**
     * Has the same two-List signature as the filter list method, with notifications first and
     * filters second, but returns an update context.
     */
    UpdateUserNotificationsListByFilterContext getUpdateUserNotificationsListByFilterContext(List<UserNotification> userNotificationsList, List<Filter> filterList);
    // User Notifications context ends here

    public UpdateUserNotificationStatusContext getUpdateUserNotificationStatusContext ();

    //Provider Context
    PostProviderContext getPostProviderContext(Provider provider);

    /**
     * Takes one Provider. Providers have delete, list, post, read and update.
     */
    DeleteProviderContext getDeleteProviderContext(Provider provider);

    /**
     * Takes a single Provider, the same argument as post and delete.
     */
    ReadProviderContext getReadProviderContext(Provider provider);

    /**
     * Takes a List of Provider, handed over in one call.
     */
    ListProviderContext getListProviderContext(List<Provider> providers);

    /**
     * Takes only the Provider object.
     */
    UpdateProviderContext getUpdateProviderContext(Provider provider);
    //Provider Context ends here

    //Process notification status
    CreateNotificationStatusContext getCreateNotificationStatusContext(NotificationStatus notificationStatus);

    /**
     * Takes a List of ProviderSubscription, although it sits among the notification status
     * methods.
     */
    ListProviderSubscriptionContext getListProviderSubscriptionContext(List<ProviderSubscription> providerSubscriptions);

    /**
     * Takes a List of NotificationSystemStatus and declares ReadNotificationSystemStatusesContext
     * as its return type, so callers hold the result as that type.
     */
    ReadNotificationSystemStatusesContext getReadNotificationStatusContext(List<NotificationSystemStatus> notificationSystemStatuses);
    //Process notification status ends here

    //Push Application Context Starts
    DeletePushApplicationContext getDeletePushApplicationContext(PushApplication pushApplication);
    /**
     * Takes one PushApplication, as the delete, read and update methods do.
     */
    PostPushApplicationContext getPostPushApplicationContext(PushApplication application);
    /**
     * Takes the same single PushApplication as post.
     */
    ReadPushApplicationContext getReadPushApplicationContext(PushApplication application);
    /**
     * The by-app-name list takes a List of PushApplication rather than a name string.
     */
    ListPushApplicationsByAppNameContext getListPushApplicationsByAppNameContext(List<PushApplication> pushApplications);
    /**
     * Takes only the PushApplication.
     */
    UpdatePushApplicationContext getUpdatePushApplicationContext(PushApplication application);

    //Push Application Context Ends
    DeletePushDeviceContext getDeletePushDeviceContext(PushDevice pushDevice);
    /**
     * Takes one PushDevice and declares UpdatePushDeviceContext as its return type, so code
     * calling it must hold the result as that type.
     */
    UpdatePushDeviceContext getPostPushDeviceContext(PushDevice pushDevice);
    /**
     * Takes a List of PushDevice for the by-user listing. There is no read method for push devices
     * here.
     */
    ListPushDevicesByUserContext getListPushDevicesByUserContext(List<PushDevice> pushDevices);

    //Unsubscribe Context
    //Blocked Recipients
    DeleteBlockedRecipientContext getDeleteBlockedRecipientContext(BlockedRecipient blockedRecipient);
    /**
     * Takes one BlockedRecipient, as delete, post and update do.
     */
    ReadBlockedRecipientContext getReadBlockedRecipientContext(BlockedRecipient blockedRecipient);
    /**
     * Declares PostBlockedRecipientContext as its return type; that type, not the method name,
     * decides what callers receive.
     */
    PostBlockedRecipientContext getReadPostBlockedRecipientContext(BlockedRecipient blockedRecipient);
    /**
     * Takes only the BlockedRecipient.
     */
    UpdateBlockedRecipientContext getUpdateBlockedRecipientContext(BlockedRecipient blockedRecipient);
    /**
     * Takes a List of BlockedRecipient in one call.
     */
    ListBlockedRecipientContext getListBlockedRecipientContext(List<BlockedRecipient> blockedRecipients);

    //Default Preference
    DeleteDefaultPreferenceContext getDeleteDefaultPreferenceContext(DefaultPreference defaultPreference);
    /**
     * Takes one DefaultPreference, the same shape as delete and update.
     */
    ReadDefaultPreferenceContext getReadDefaultPreferenceContext(DefaultPreference defaultPreference);
    /**
     * Declares PostDefaultPreferenceContext as its return type, following the same naming pattern
     * as the blocked recipient group.
     */
    PostDefaultPreferenceContext getReadPostDefaultPreferenceContext(DefaultPreference defaultPreference);
    /**
     * Takes only the DefaultPreference.
     */
    UpdateDefaultPreferenceContext getUpdateDefaultPreferenceContext(DefaultPreference defaultPreference);
    /**
     * Takes a List of DefaultPreference in one call.
     */
    ListDefaultPreferenceContext getListDefaultPreferenceContext(List<DefaultPreference> defaultPreferences);

    //User Preference
    DeleteUserPreferenceContext getDeleteUserPreferenceContext(UserPreference userPreference);
    /**
     * Takes one UserPreference.
     */
    ReadUserPreferenceContext getReadUserPreferenceContext(UserPreference userPreference);
    /**
     * Returns PostUserPreferenceContext from a UserPreference, the same signature shape as the
     * post method at the end of this interface, so an implementation must supply both.
     */
    PostUserPreferenceContext getReadPostUserPreferenceContext(UserPreference userPreference);
    /**
     * Takes only the UserPreference.
     */
    UpdateUserPreferenceContext getUpdateUserPreferenceContext(UserPreference userPreference);
    /**
     * Takes a List of UserPreference under a singular parameter name.
     */
    ListUserPreferenceContext getListUserPreferenceContext(List<UserPreference> userPreference);

    //UnBlocked Sms Recipient
    DeleteUnBlockedSMSRecipientContext getDeleteUnBlockedSMSRecipientContext(UnBlockedSMSRecipient unBlockedSMSRecipient);
    /**
     * Takes a List of UnBlockedSMSRecipient. This group has delete, list and post, with no read or
     * update.
     */
    ListUnBlockedSMSRecipientContext getListUnBlockedSMSRecipientContext(List<UnBlockedSMSRecipient> unBlockedSMSRecipient);
    /**
     * Takes one UnBlockedSMSRecipient, as delete does.
     */
    PostUnBlockedSMSRecipientContext getPostUnBlockedSMSRecipientContext(UnBlockedSMSRecipient unBlockedSMSRecipient);
    /**
     * Has the same parameter and return type as the read-post user preference method above, so
     * both names yield a PostUserPreferenceContext.
     */
    PostUserPreferenceContext getPostUserPreferenceContext(UserPreference userPreference);
}
