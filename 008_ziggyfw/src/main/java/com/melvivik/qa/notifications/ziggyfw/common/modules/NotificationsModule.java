/*
 * Wires the notifications test framework into Guice. It registers an assisted-inject factory for
 * NotificationsContextFactory, binds the helper interfaces to concrete classes, and publishes one
 * shared, preconfigured ObjectMapper. Most of the class is provider methods. For each request
 * context type, they wrap the one executor or validator built for that type in a List, and that
 * List is what consumers get when they inject List<Executor<C>> or List<Validator<C>>. Guice
 * matches each list by its full generic return type, so method and parameter names play no part in
 * resolution. No provider carries a scope annotation, so every injection point receives a freshly
 * built list.
 */
package com.melvivik.qa.notifications.ziggyfw.common.modules;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationByProcessTimeContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.DeleteUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ListAggregatedNotificationsByQueryContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationByProductContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadHistoryUserNotificationForAggregationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.UpdateAggregatedNotificationContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.DeleteAggregatedNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.DeleteUserNotificationForAggregationByProcessTimeExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.DeleteUserNotificationForAggregationExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.ListAggregatedNotificationsByQueryExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.ReadAggregatedNotificationByProductExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.ReadAggregatedNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.ReadHistoryUserNotificationForAggregationExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors.UpdateAggregatedNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.DeleteAggregatedNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.DeleteUserNotificationForAggregationByProcessTimeValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.DeleteUserNotificationForAggregationValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ListAggregatedNotificationsByQueryValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ReadAggregatedNotificationByProductValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ReadAggregatedNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ReadHistoryUserNotificationForAggregationValidator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.UpdateAggregatedNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.DeleteBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ListBatchMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.PostBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executors.DeleteBatchMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executors.ListBatchMessagesExecutor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executors.PostBatchMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.executors.ReadBatchMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.helpers.BatchMessageHelper;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.helpers.DefaultBatchMessageHelper;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.validators.DeleteBatchMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.validators.ListBatchMessagesValidator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.validators.PostBatchMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.validators.ReadBatchMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.DeleteBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ListBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.PostBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.UpdateBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors.DeleteBlockedRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors.ListBlockedRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors.PostBlockedRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors.ReadBlockedRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors.UpdateBlockedRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.helpers.BlockedRecipientHelper;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.helpers.DefaultBlockedRecipientHelper;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.DeleteBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.ListBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.PostBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.ReadBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.UpdateBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.HealthCheckContext;
import com.melvivik.qa.notifications.ziggyfw.common.executors.HealthCheckExecutor;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.DeleteDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ListDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.PostDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.UpdateDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors.DeleteDefaultPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors.ListDefaultPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors.PostDefaultPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors.ReadDefaultPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors.UpdateDefaultPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers.DefaultDefaultPreferenceHelper;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers.DefaultPreferenceHelper;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.DeleteDefaultPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.ListDefaultPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.PostDefaultPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.ReadDefaultPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.UpdateDefaultPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.DeleteNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ListNotificationEventsContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.PostNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.UpdateNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.executors.DeleteNotificationEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.executors.ListNotificationEventsExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.executors.PostNotificationEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.executors.ReadNotificationEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.executors.UpdateNotificationEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.events.validators.DeleteNotificationEventValidator;
import com.melvivik.qa.notifications.ziggyfw.events.validators.ListNotificationEventsValidator;
import com.melvivik.qa.notifications.ziggyfw.events.validators.PostNotificationEventValidator;
import com.melvivik.qa.notifications.ziggyfw.events.validators.ReadNotificationEventValidator;
import com.melvivik.qa.notifications.ziggyfw.events.validators.UpdateNotificationEventValidator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.DeleteEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ListEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.PostEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.ReadEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.contexts.UpdateEmailFromAddressContext;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executors.DeleteEmailFromAddressExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executors.ListEmailFromAddressExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executors.PostEmailFromAddressExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executors.ReadEmailFromAddressExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.executors.UpdateEmailFromAddressExecutor;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.helpers.DefaultEmailFromAddressHelper;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.helpers.EmailFromAddressHelper;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.DeleteEmailFromAddressValidator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.ListEmailFromAddressValidator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.PostEmailFromAddressValidator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.ReadEmailFromAddressValidator;
import com.melvivik.qa.notifications.ziggyfw.fromAddress.validators.UpdateEmailFromAddressValidator;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.DeleteGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ListGlobalMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.PostGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ReadGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.UpdateGlobalMessageContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executors.DeleteGlobalMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executors.ListGlobalMessagesExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executors.PostGlobalMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executors.ReadGlobalMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.executors.UpdateGlobalMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.helpers.DefaultGlobalMessageHelper;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.helpers.GlobalMessageHelper;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.DeleteGlobalMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.ListGlobalMessagesValidator;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.PostGlobalMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.ReadGlobalMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.UpdateGlobalMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.contexts.PostMobileMessageContext;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.executors.PostMobileMessageExecutor;
import com.melvivik.qa.notifications.ziggyfw.mobilePush.validators.PostMobileMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.CreateNotificationStatusContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ListProviderSubscriptionContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ReadNotificationSystemStatusesContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executors.CreateNotificationStatusExecutor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executors.ListProviderSubscriptionExecutor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executors.ReadNotificationSystemStatusesExecutor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators.CreateNotificationStatusValidator;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators.ListProviderSubscriptionValidator;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators.ReadNotificationSystemStatusesValidator;
import com.melvivik.qa.notifications.ziggyfw.providers.context.DeleteProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ListProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.PostProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.ReadProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.context.UpdateProviderContext;
import com.melvivik.qa.notifications.ziggyfw.providers.executor.DeleteProviderExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.executor.ListProviderExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.executor.PostEmailProviderExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.executor.ReadProviderExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.executor.UpdateProviderExecutor;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.DeleteProviderValidator;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.ListProviderValidator;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.PostProviderValidator;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.ReadProviderValidator;
import com.melvivik.qa.notifications.ziggyfw.providers.validator.UpdateProviderValidator;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.DeletePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ListPushApplicationsByAppNameContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.PostPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.ReadPushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts.UpdatePushApplicationContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executors.DeletePushApplicationExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executors.ListPushApplicationsByAppNameExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executors.PostPushApplicationExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executors.ReadPushApplicationExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.executors.UpdatePushApplicationExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.helpers.DefaultPushApplicationHelper;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.helpers.PushApplicationHelper;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.DeletePushApplicationValidator;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.ListPushApplicationsByAppNameValidator;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.PostPushApplicationValidator;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.ReadPushApplicationValidator;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.validators.UpdatePushApplicationValidator;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executors.DeletePushDeviceExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executors.ListPushDevicesByUserExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executors.UpdatePushDeviceExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.helpers.DefaultPushDeviceHelper;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.helpers.PushDeviceHelper;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.validators.DeletePushDeviceValidator;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.validators.ListPushDevicesByUserValidator;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.validators.UpdatePushDeviceValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.DeleteSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailAddressesContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailDomainsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ListSuppressedEmailsContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.PostSuppressionListFromAWSContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.contexts.ReadSuppressedEmailItemContext;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.DeleteSuppressedEmailExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.ListSuppressedEmailAddressesReadExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.ListSuppressedEmailDomainsExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.ListSuppressedEmailsExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.PostSuppressedEmailExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.PostSuppressionListFromAWSExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.ReadSuppressedEmailExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.executors.ReadSuppressedEmailItemExecutor;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.DeleteSuppressedEmailValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ListSuppressedEmailAddressesValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ListSuppressedEmailDomainsValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ListSuppressedEmailsValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.PostSuppressedEmailValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.PostSuppressionListFromAWSValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ReadSuppressedEmailItemValidator;
import com.melvivik.qa.notifications.ziggyfw.suppressedEmail.validators.ReadSuppressedEmailValidator;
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
import com.melvivik.qa.notifications.ziggyfw.templates.executors.DeleteAggregationTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.DeleteIndividualTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.PostAggregationTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.PostIndividualTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.ReadAggregationTemplateByQueryExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.ReadAggregationTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.ReadIndividualTemplateByQueryExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.ReadIndividualTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.UpdateAggregationTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.executors.UpdateIndividualTemplateExecutor;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.DeleteAggregationTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.DeleteIndividualTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.PostAggregationTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.PostIndividualTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadAggregationTemplateByQueryValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadAggregationTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadIndividualTemplateByQueryValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.ReadIndividualTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.UpdateAggregationTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.templates.validators.UpdateIndividualTemplateValidator;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.DeleteUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.PostUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executors.DeleteUnBlockedSMSRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executors.ListUnBlockedSMSRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executors.PostUnBlockedSMSRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers.DefaultUnBlockedSMSRecipientHelper;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers.UnBlockedSMSRecipientHelper;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators.DeleteUnBlockedSMSRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators.ListUnBlockedSMSRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators.PostUnBlockedSMSRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.DeleteUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ListUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.PostUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.ReadUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.contexts.UpdateUserPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executors.DeleteUserPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executors.ListUserPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executors.PostUserPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executors.ReadUserPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.executors.UpdateUserPreferenceExecutor;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.helpers.DefaultUserPreferenceHelper;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.helpers.UserPreferenceHelper;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.DeleteUserPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.ListUserPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.PostUserPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.ReadUserPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.userPreferences.validators.UpdateUserPreferenceValidator;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.DeleteNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ListNotificationUserEventsContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.PostNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.ReadNotificationUserEventWithStatusContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.contexts.UpdateNotificationUserEventContext;
import com.melvivik.qa.notifications.ziggyfw.userevents.executors.DeleteNotificationUserEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.executors.ListNotificationUserEventsExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.executors.PostNotificationUserEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.executors.ReadNotificationUserEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.executors.ReadNotificationUserEventWithStatusExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.executors.UpdateNotificationUserEventExecutor;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.DeleteNotificationUserEventValidator;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.ListNotificationUserEventsValidator;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.PostNotificationUserEventValidator;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.ReadNotificationUserEventValidator;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.ReadNotificationUserEventWithStatusValidator;
import com.melvivik.qa.notifications.ziggyfw.userevents.validators.UpdateNotificationUserEventValidator;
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
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.DeleteUserNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationCountExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationsByFilterExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationsByQueryExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationsByRecipientExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationsByTimeExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationsByTimeStatusExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ListUserNotificationsByTypeExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.PostUserNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.ReadUserNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.UpdateUserNotificationExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.UpdateUserNotificationStatusExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.executors.UpdateUserNotificationsListByFilterExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.DeleteUserNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationCountValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByFilterValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByQueryValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTimeStatusValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTimeValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationsByTypeValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.PostUserNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ReadUserNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.UpdateUserNotificationStatusValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.UpdateUserNotificationValidator;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.UpdateUserNotificationsListByFilterValidator;

import java.util.ArrayList;
import java.util.List;

public class NotificationsModule extends AbstractModule {

    /**
     * Called by Guice during injector creation. The order of the bind calls inside it does not
     * affect resolution, because Guice resolves all bindings together after every module has been
     * configured.
     */
    @Override
    protected void configure() {
        // FactoryModuleBuilder makes Guice generate an implementation of the
        // NotificationsContextFactory interface. Each factory method constructs its return type,
        // passing the caller's arguments to @Assisted constructor parameters and injecting the
        // rest. This module declares no implementation for that interface.
        install(new FactoryModuleBuilder().build(NotificationsContextFactory.class));
        // Each helper interface is served by its Default implementation, as JwtModule and
        // OauthModule bind theirs.
        bind(BatchMessageHelper.class).to(DefaultBatchMessageHelper.class);
        // A linked binding: a request for the interface is satisfied by constructing the Default
        // class. No scope is given here, so a new helper is made per injection unless that class
        // declares its own scope annotation.
        bind(BlockedRecipientHelper.class).to(DefaultBlockedRecipientHelper.class);
        // The interface here is DefaultPreferenceHelper and its target is
        // DefaultDefaultPreferenceHelper, following the same Default-prefix pattern as the other
        // helper bindings.
        bind(DefaultPreferenceHelper.class).to(DefaultDefaultPreferenceHelper.class);
        bind(EmailFromAddressHelper.class).to(DefaultEmailFromAddressHelper.class);
        bind(GlobalMessageHelper.class).to(DefaultGlobalMessageHelper.class);
        bind(PushApplicationHelper.class).to(DefaultPushApplicationHelper.class);
        // Binding an interface to itself or leaving it unbound would make injection of
        // PushDeviceHelper fail, because Guice cannot construct an interface just in time.
        bind(PushDeviceHelper.class).to(DefaultPushDeviceHelper.class);
        bind(UnBlockedSMSRecipientHelper.class).to(DefaultUnBlockedSMSRecipientHelper.class);
        // The last of the nine helper bindings. Only helpers named here can be injected by
        // interface from this module.
        bind(UserPreferenceHelper.class).to(DefaultUserPreferenceHelper.class);
        // The mapper is created once per module instance, during configure, so a single configured
        // ObjectMapper serves the whole injector.
        ObjectMapper mapper = new ObjectMapper();
        // With this feature off, Jackson writes date values as text instead of numeric epoch
        // timestamps. Serialized payloads therefore carry readable date strings.
        mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
        // NON_NULL makes Jackson omit properties whose value is null, so an unset field does not
        // appear in the JSON at all rather than being sent as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // toInstance hands this same object to every injection point. That works because a
        // configured ObjectMapper is thread-safe for reading and writing. The two configuration
        // calls must stay above this line, since later changes would reach every user of the
        // shared mapper at once.
        bind(ObjectMapper.class).toInstance(mapper);
    }

    /**
     * Binds List<Executor<HealthCheckContext>>. This module declares no binding for
     * HealthCheckExecutor, so Guice builds it from its injectable constructor unless another
     * module binds it; the type argument is part of the requested type.
     */
    @Provides
    public List<Executor<HealthCheckContext>> getHealthCheckExecutor(HealthCheckExecutor<HealthCheckContext> executor) {
        // Every provider in this class builds its result the same way: a new ArrayList, one add,
        // return. Each returned list holds exactly one element.
        List<Executor<HealthCheckContext>> executors = new ArrayList<>();
        executors.add(executor);
        // The list is mutable and unscoped, so a consumer that adds or removes entries changes
        // only its own copy; the next injection gets a new list.
        return executors;
    }

    /**
     * The executor is requested with its context as type argument, so Guice supplies the
     * DeleteBlockedRecipientExecutor parameterized for DeleteBlockedRecipientContext and nothing
     * else.
     */
    @Provides
    public List<Executor<DeleteBlockedRecipientContext>> getDeleteBlockedRecipientExecutor(DeleteBlockedRecipientExecutor<DeleteBlockedRecipientContext> executor) {
        List<Executor<DeleteBlockedRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Key is List<Executor<ListBlockedRecipientContext>>. Only a consumer injecting that exact
     * generic type receives this one-element list.
     */
    @Provides
    public List<Executor<ListBlockedRecipientContext>> getListBlockedRecipientExecutor(ListBlockedRecipientExecutor<ListBlockedRecipientContext> executor) {
        List<Executor<ListBlockedRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostBlockedRecipientContext. Guice calls this method afresh for each
     * injection because no scope annotation is present.
     */
    @Provides
    public List<Executor<PostBlockedRecipientContext>> getPostBlockedRecipientExecutor(PostBlockedRecipientExecutor<PostBlockedRecipientContext> executor) {
        List<Executor<PostBlockedRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Wraps the read executor for blocked recipients. Whether the wrapped executor itself is
     * reused depends on the scope of ReadBlockedRecipientExecutor, not on this method.
     */
    @Provides
    public List<Executor<ReadBlockedRecipientContext>> getReadBlockedRecipientExecutor(ReadBlockedRecipientExecutor<ReadBlockedRecipientContext> executor) {
        List<Executor<ReadBlockedRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The Put in the method name has no effect. Guice keys the binding on the return type, so this
     * is the executor list for UpdateBlockedRecipientContext.
     */
    @Provides
    public List<Executor<UpdateBlockedRecipientContext>> getPutBlockedRecipientExecutor(UpdateBlockedRecipientExecutor<UpdateBlockedRecipientContext> executor) {
        List<Executor<UpdateBlockedRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * First of three providers for the unblocked SMS recipient contexts; the list holds the delete
     * executor parameterized on DeleteUnBlockedSMSRecipientContext.
     */
    @Provides
    public List<Executor<DeleteUnBlockedSMSRecipientContext>> getDeleteUnBlockedSMSRecipientExecutor(DeleteUnBlockedSMSRecipientExecutor<DeleteUnBlockedSMSRecipientContext> executor) {
        List<Executor<DeleteUnBlockedSMSRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostUnBlockedSMSRecipientContext. Injection fails at injector creation if
     * Guice cannot construct the executor it needs.
     */
    @Provides
    public List<Executor<PostUnBlockedSMSRecipientContext>> getPostUnBlockedSMSRecipientExecutor(PostUnBlockedSMSRecipientExecutor<PostUnBlockedSMSRecipientContext> executor) {
        List<Executor<PostUnBlockedSMSRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Despite Read in the name, the bound key is the list for ListUnBlockedSMSRecipientContext,
     * and the element is ListUnBlockedSMSRecipientExecutor.
     */
    @Provides
    public List<Executor<ListUnBlockedSMSRecipientContext>> getReadUnBlockedSMSRecipientExecutor(ListUnBlockedSMSRecipientExecutor<ListUnBlockedSMSRecipientContext> executor) {
        List<Executor<ListUnBlockedSMSRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The default-preference executor lists begin here. Each of the five covers one context:
     * delete, list, post, read and update.
     */
    @Provides
    public List<Executor<DeleteDefaultPreferenceContext>> getDeleteDefaultPreferenceExecutor(DeleteDefaultPreferenceExecutor<DeleteDefaultPreferenceContext> executor) {
        List<Executor<DeleteDefaultPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListDefaultPreferenceContext. The generic argument on the parameter must
     * match the context type, or the value would not fit
     * List<Executor<ListDefaultPreferenceContext>>.
     */
    @Provides
    public List<Executor<ListDefaultPreferenceContext>> getListDefaultPreferenceExecutor(ListDefaultPreferenceExecutor<ListDefaultPreferenceContext> executor) {
        List<Executor<ListDefaultPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * One-element executor list for PostDefaultPreferenceContext, rebuilt for every injection.
     */
    @Provides
    public List<Executor<PostDefaultPreferenceContext>> getPostDefaultPreferenceExecutor(PostDefaultPreferenceExecutor<PostDefaultPreferenceContext> executor) {
        List<Executor<PostDefaultPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadDefaultPreferenceContext, holding the read executor specialised to
     * that context.
     */
    @Provides
    public List<Executor<ReadDefaultPreferenceContext>> getReadDefaultPreferenceExecutor(ReadDefaultPreferenceExecutor<ReadDefaultPreferenceContext> executor) {
        List<Executor<ReadDefaultPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The method name says Put, but Guice resolves by return type, so this binds the list for
     * UpdateDefaultPreferenceContext.
     */
    @Provides
    public List<Executor<UpdateDefaultPreferenceContext>> getPutDefaultPreferenceExecutor(UpdateDefaultPreferenceExecutor<UpdateDefaultPreferenceContext> executor) {
        List<Executor<UpdateDefaultPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * User-preference executor lists, which mirror the default-preference set: delete first, with
     * the executor typed on DeleteUserPreferenceContext.
     */
    @Provides
    public List<Executor<DeleteUserPreferenceContext>> getDeleteUserPreferenceExecutor(DeleteUserPreferenceExecutor<DeleteUserPreferenceContext> executor) {
        List<Executor<DeleteUserPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserPreferenceContext. Because the key includes the type argument, it
     * does not collide with the default-preference list provider.
     */
    @Provides
    public List<Executor<ListUserPreferenceContext>> getListUserPreferenceExecutor(ListUserPreferenceExecutor<ListUserPreferenceContext> executor) {
        List<Executor<ListUserPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostUserPreferenceContext, holding the single post executor.
     */
    @Provides
    public List<Executor<PostUserPreferenceContext>> getPostUserPreferenceExecutor(PostUserPreferenceExecutor<PostUserPreferenceContext> executor) {
        List<Executor<PostUserPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadUserPreferenceContext. A consumer asking for a raw List would not
     * match this generic key.
     */
    @Provides
    public List<Executor<ReadUserPreferenceContext>> getReadUserPreferenceExecutor(ReadUserPreferenceExecutor<ReadUserPreferenceContext> executor) {
        List<Executor<ReadUserPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The Put method name is irrelevant to Guice; this provides
     * List<Executor<UpdateUserPreferenceContext>>.
     */
    @Provides
    public List<Executor<UpdateUserPreferenceContext>> getPutUserPreferenceExecutor(UpdateUserPreferenceExecutor<UpdateUserPreferenceContext> executor) {
        List<Executor<UpdateUserPreferenceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The aggregated-notification executor lists start here, eight in all. This one wraps the
     * delete executor typed on DeleteAggregatedNotificationContext.
     */
    @Provides
    public List<Executor<DeleteAggregatedNotificationContext>> getDeleteAggregatedNotificationExecutor(DeleteAggregatedNotificationExecutor<DeleteAggregatedNotificationContext> executor) {
        List<Executor<DeleteAggregatedNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list keyed on DeleteUserNotificationForAggregationByProcessTimeContext, a context
     * distinct from the plain DeleteUserNotificationForAggregationContext bound next, so the two
     * keys never clash.
     */
    @Provides
    public List<Executor<DeleteUserNotificationForAggregationByProcessTimeContext>> getDeleteUserNotificationForAggregationByProcessTimeExecutor(DeleteUserNotificationForAggregationByProcessTimeExecutor<DeleteUserNotificationForAggregationByProcessTimeContext> executor) {
        List<Executor<DeleteUserNotificationForAggregationByProcessTimeContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for DeleteUserNotificationForAggregationContext. It differs from the previous
     * provider only in the context type argument.
     */
    @Provides
    public List<Executor<DeleteUserNotificationForAggregationContext>> getDeleteUserNotificationForAggregationExecutor(DeleteUserNotificationForAggregationExecutor<DeleteUserNotificationForAggregationContext> executor) {
        List<Executor<DeleteUserNotificationForAggregationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListAggregatedNotificationsByQueryContext, wrapping the query-listing
     * executor.
     */
    @Provides
    public List<Executor<ListAggregatedNotificationsByQueryContext>> getListAggregatedNotificationsByQueryExecutor(ListAggregatedNotificationsByQueryExecutor<ListAggregatedNotificationsByQueryContext> executor) {
        List<Executor<ListAggregatedNotificationsByQueryContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadAggregatedNotificationByProductContext. It is separate from the plain
     * read context below, so each read variant resolves to its own executor.
     */
    @Provides
    public List<Executor<ReadAggregatedNotificationByProductContext>> getReadAggregatedNotificationByProductExecutor(ReadAggregatedNotificationByProductExecutor<ReadAggregatedNotificationByProductContext> executor) {
        List<Executor<ReadAggregatedNotificationByProductContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadAggregatedNotificationContext, holding one read executor.
     */
    @Provides
    public List<Executor<ReadAggregatedNotificationContext>> getReadAggregatedNotificationExecutor(ReadAggregatedNotificationExecutor<ReadAggregatedNotificationContext> executor) {
        List<Executor<ReadAggregatedNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadHistoryUserNotificationForAggregationContext; the executor is
     * requested with that context as its type argument.
     */
    @Provides
    public List<Executor<ReadHistoryUserNotificationForAggregationContext>> getReadHistoryUserNotificationForAggregationExecutor(ReadHistoryUserNotificationForAggregationExecutor<ReadHistoryUserNotificationForAggregationContext> executor) {
        List<Executor<ReadHistoryUserNotificationForAggregationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Last of the aggregated-notification executor lists, keyed on
     * UpdateAggregatedNotificationContext.
     */
    @Provides
    public List<Executor<UpdateAggregatedNotificationContext>> getUpdateAggregatedNotificationExecutor(UpdateAggregatedNotificationExecutor<UpdateAggregatedNotificationContext> executor) {
        List<Executor<UpdateAggregatedNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }
    
    /**
     * The batch-message executor lists begin here, four of them with no update context. This one
     * is the delete executor list.
     */
    @Provides
    public List<Executor<DeleteBatchMessageContext>> getDeleteBatchMessageExecutor(DeleteBatchMessageExecutor<DeleteBatchMessageContext> executor) {
        List<Executor<DeleteBatchMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListBatchMessagesContext, rebuilt on each injection.
     */
    @Provides
    public List<Executor<ListBatchMessagesContext>> getListBatchMessagesExecutor(ListBatchMessagesExecutor<ListBatchMessagesContext> executor) {
        List<Executor<ListBatchMessagesContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostBatchMessageContext, containing exactly the post executor.
     */
    @Provides
    public List<Executor<PostBatchMessageContext>> getPostBatchMessageExecutor(PostBatchMessageExecutor<PostBatchMessageContext> executor) {
        List<Executor<PostBatchMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadBatchMessageContext, closing the batch-message group.
     */
    @Provides
    public List<Executor<ReadBatchMessageContext>> getReadBatchMessageExecutor(ReadBatchMessageExecutor<ReadBatchMessageContext> executor) {
        List<Executor<ReadBatchMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Notification-event executor lists, five in all. This one wraps
     * DeleteNotificationEventExecutor parameterized on its context.
     */
    @Provides
    public List<Executor<DeleteNotificationEventContext>> getDeleteNotificationEventExecutor(DeleteNotificationEventExecutor<DeleteNotificationEventContext> executor) {
        List<Executor<DeleteNotificationEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListNotificationEventsContext, with one list executor.
     */
    @Provides
    public List<Executor<ListNotificationEventsContext>> getListNotificationEventsExecutor(ListNotificationEventsExecutor<ListNotificationEventsContext> executor) {
        List<Executor<ListNotificationEventsContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostNotificationEventContext. Guice must be able to construct
     * PostNotificationEventExecutor, or injector creation fails.
     */
    @Provides
    public List<Executor<PostNotificationEventContext>> getPostNotificationEventExecutor(PostNotificationEventExecutor<PostNotificationEventContext> executor) {
        List<Executor<PostNotificationEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadNotificationEventContext.
     */
    @Provides
    public List<Executor<ReadNotificationEventContext>> getReadNotificationEventExecutor(ReadNotificationEventExecutor<ReadNotificationEventContext> executor) {
        List<Executor<ReadNotificationEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateNotificationEventContext, the last of the notification-event
     * executors.
     */
    @Provides
    public List<Executor<UpdateNotificationEventContext>> getUpdateNotificationEventExecutor(UpdateNotificationEventExecutor<UpdateNotificationEventContext> executor) {
        List<Executor<UpdateNotificationEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Email from-address executor lists start here, covering delete, list, post, read and update.
     * This is the delete one.
     */
    @Provides
    public List<Executor<DeleteEmailFromAddressContext>> getDeleteEmailFromAddressExecutor(DeleteEmailFromAddressExecutor<DeleteEmailFromAddressContext> executor) {
        List<Executor<DeleteEmailFromAddressContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListEmailFromAddressContext, holding one executor.
     */
    @Provides
    public List<Executor<ListEmailFromAddressContext>> getListEmailFromAddressExecutor(ListEmailFromAddressExecutor<ListEmailFromAddressContext> executor) {
        List<Executor<ListEmailFromAddressContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostEmailFromAddressContext.
     */
    @Provides
    public List<Executor<PostEmailFromAddressContext>> getPostEmailFromAddressExecutor(PostEmailFromAddressExecutor<PostEmailFromAddressContext> executor) {
        List<Executor<PostEmailFromAddressContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadEmailFromAddressContext, typed so that it resolves only for that
     * context.
     */
    @Provides
    public List<Executor<ReadEmailFromAddressContext>> getReadEmailFromAddressExecutor(ReadEmailFromAddressExecutor<ReadEmailFromAddressContext> executor) {
        List<Executor<ReadEmailFromAddressContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateEmailFromAddressContext, closing the from-address group.
     */
    @Provides
    public List<Executor<UpdateEmailFromAddressContext>> getUpdateEmailFromAddressExecutor(UpdateEmailFromAddressExecutor<UpdateEmailFromAddressContext> executor) {
        List<Executor<UpdateEmailFromAddressContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Global-message executor lists, five in all. This one wraps the delete executor for
     * DeleteGlobalMessageContext.
     */
    @Provides
    public List<Executor<DeleteGlobalMessageContext>> getDeleteGlobalMessageExecutor(DeleteGlobalMessageExecutor<DeleteGlobalMessageContext> executor) {
        List<Executor<DeleteGlobalMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListGlobalMessagesContext.
     */
    @Provides
    public List<Executor<ListGlobalMessagesContext>> getListGlobalMessagesExecutor(ListGlobalMessagesExecutor<ListGlobalMessagesContext> executor) {
        List<Executor<ListGlobalMessagesContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostGlobalMessageContext, a fresh one-element list per injection.
     */
    @Provides
    public List<Executor<PostGlobalMessageContext>> getPostGlobalMessageExecutor(PostGlobalMessageExecutor<PostGlobalMessageContext> executor) {
        List<Executor<PostGlobalMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadGlobalMessageContext.
     */
    @Provides
    public List<Executor<ReadGlobalMessageContext>> getReadGlobalMessageExecutor(ReadGlobalMessageExecutor<ReadGlobalMessageContext> executor) {
        List<Executor<ReadGlobalMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateGlobalMessageContext, ending the global-message group.
     */
    @Provides
    public List<Executor<UpdateGlobalMessageContext>> getUpdateGlobalMessageExecutor(UpdateGlobalMessageExecutor<UpdateGlobalMessageContext> executor) {
        List<Executor<UpdateGlobalMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The method name is spelled gete, which does not matter, since Guice keys on the return type.
     * The single mobile-push binding is the executor list for PostMobileMessageContext.
     */
    @Provides
    public List<Executor<PostMobileMessageContext>> getePostMobileMessageExecutor(PostMobileMessageExecutor<PostMobileMessageContext> executor) {
        List<Executor<PostMobileMessageContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Notification-status executor lists, three in all, starting with
     * CreateNotificationStatusContext.
     */
    @Provides
    public List<Executor<CreateNotificationStatusContext>> getCreateNotificationStatusExecutor(CreateNotificationStatusExecutor<CreateNotificationStatusContext> executor) {
        List<Executor<CreateNotificationStatusContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Bound key is the list for ReadNotificationSystemStatusesContext. A validator provider
     * further down shares this method name but returns a different type, so the two are separate
     * overloads and separate bindings.
     */
    @Provides
    public List<Executor<ReadNotificationSystemStatusesContext>> getReadNotificationStatusExecutor(ReadNotificationSystemStatusesExecutor<ReadNotificationSystemStatusesContext> executor) {
        List<Executor<ReadNotificationSystemStatusesContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListProviderSubscriptionContext, the last of the status group.
     */
    @Provides
    public List<Executor<ListProviderSubscriptionContext>> getListProviderSubscriptionExecutor(ListProviderSubscriptionExecutor<ListProviderSubscriptionContext> executor) {
        List<Executor<ListProviderSubscriptionContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }


    /**
     * Suppressed-email executor lists begin here, eight in all. This one holds the delete executor
     * typed on DeleteSuppressedEmailContext.
     */
    @Provides
    public List<Executor<DeleteSuppressedEmailContext>> getDeleteSuppressedEmailExecutor(DeleteSuppressedEmailExecutor<DeleteSuppressedEmailContext> executor) {
        List<Executor<DeleteSuppressedEmailContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The executor class is ListSuppressedEmailAddressesReadExecutor while the context is
     * ListSuppressedEmailAddressesContext. Pairing is by the declared type argument, not by
     * matching names.
     */
    @Provides
    public List<Executor<ListSuppressedEmailAddressesContext>> getListSuppressedEmailAddressesReadExecutor(ListSuppressedEmailAddressesReadExecutor<ListSuppressedEmailAddressesContext> executor) {
        List<Executor<ListSuppressedEmailAddressesContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListSuppressedEmailDomainsContext, separate from the address and general
     * list contexts around it.
     */
    @Provides
    public List<Executor<ListSuppressedEmailDomainsContext>> getListSuppressedEmailDomainsExecutor(ListSuppressedEmailDomainsExecutor<ListSuppressedEmailDomainsContext> executor) {
        List<Executor<ListSuppressedEmailDomainsContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListSuppressedEmailsContext, the general listing context of this group.
     */
    @Provides
    public List<Executor<ListSuppressedEmailsContext>> getListSuppressedEmailsExecutor(ListSuppressedEmailsExecutor<ListSuppressedEmailsContext> executor) {
        List<Executor<ListSuppressedEmailsContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostSuppressedEmailContext, holding one post executor.
     */
    @Provides
    public List<Executor<PostSuppressedEmailContext>> getPostSuppressedEmailExecutor(PostSuppressedEmailExecutor<PostSuppressedEmailContext> executor) {
        List<Executor<PostSuppressedEmailContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostSuppressionListFromAWSContext, a separate post context with its own
     * executor class.
     */
    @Provides
    public List<Executor<PostSuppressionListFromAWSContext>> getPostSuppressionListFromAWSExecutor(PostSuppressionListFromAWSExecutor<PostSuppressionListFromAWSContext> executor) {
        List<Executor<PostSuppressionListFromAWSContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadSuppressedEmailContext.
     */
    @Provides
    public List<Executor<ReadSuppressedEmailContext>> getReadSuppressedEmailExecutor(ReadSuppressedEmailExecutor<ReadSuppressedEmailContext> executor) {
        List<Executor<ReadSuppressedEmailContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadSuppressedEmailItemContext, which is distinct from
     * ReadSuppressedEmailContext above, so each resolves to its own executor.
     */
    @Provides
    public List<Executor<ReadSuppressedEmailItemContext>> getReadSuppressedEmailItemExecutor(ReadSuppressedEmailItemExecutor<ReadSuppressedEmailItemContext> executor) {
        List<Executor<ReadSuppressedEmailItemContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Template executor lists, ten in all, split between aggregation and individual templates.
     * This one wraps the aggregation-template delete executor.
     */
    @Provides
    public List<Executor<DeleteAggregationTemplateContext>> getDeleteAggregationTemplateExecutor(DeleteAggregationTemplateExecutor<DeleteAggregationTemplateContext> executor) {
        List<Executor<DeleteAggregationTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for DeleteIndividualTemplateContext; the individual and aggregation variants
     * are keyed apart by context type.
     */
    @Provides
    public List<Executor<DeleteIndividualTemplateContext>> getDeleteIndividualTemplateExecutor(DeleteIndividualTemplateExecutor<DeleteIndividualTemplateContext> executor) {
        List<Executor<DeleteIndividualTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostAggregationTemplateContext.
     */
    @Provides
    public List<Executor<PostAggregationTemplateContext>> getPostAggregationTemplateExecutor(PostAggregationTemplateExecutor<PostAggregationTemplateContext> executor) {
        List<Executor<PostAggregationTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostIndividualTemplateContext.
     */
    @Provides
    public List<Executor<PostIndividualTemplateContext>> getPostIndividualTemplateExecutor(PostIndividualTemplateExecutor<PostIndividualTemplateContext> executor) {
        List<Executor<PostIndividualTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadAggregationTemplateByQueryContext, separate from reading a single
     * aggregation template.
     */
    @Provides
    public List<Executor<ReadAggregationTemplateByQueryContext>> getReadAggregationTemplateByQueryExecutor(ReadAggregationTemplateByQueryExecutor<ReadAggregationTemplateByQueryContext> executor) {
        List<Executor<ReadAggregationTemplateByQueryContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadAggregationTemplateContext.
     */
    @Provides
    public List<Executor<ReadAggregationTemplateContext>> getReadAggregationTemplateExecutor(ReadAggregationTemplateExecutor<ReadAggregationTemplateContext> executor) {
        List<Executor<ReadAggregationTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadIndividualTemplateByQueryContext, the query form of the
     * individual-template read.
     */
    @Provides
    public List<Executor<ReadIndividualTemplateByQueryContext>> getReadIndividualTemplateByQueryExecutor(ReadIndividualTemplateByQueryExecutor<ReadIndividualTemplateByQueryContext> executor) {
        List<Executor<ReadIndividualTemplateByQueryContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadIndividualTemplateContext.
     */
    @Provides
    public List<Executor<ReadIndividualTemplateContext>> getReadIndividualTemplateExecutor(ReadIndividualTemplateExecutor<ReadIndividualTemplateContext> executor) {
        List<Executor<ReadIndividualTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateAggregationTemplateContext.
     */
    @Provides
    public List<Executor<UpdateAggregationTemplateContext>> getUpdateAggregationTemplateExecutor(UpdateAggregationTemplateExecutor<UpdateAggregationTemplateContext> executor) {
        List<Executor<UpdateAggregationTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateIndividualTemplateContext, closing the template group.
     */
    @Provides
    public List<Executor<UpdateIndividualTemplateContext>> getUpdateIndividualTemplateExecutor(UpdateIndividualTemplateExecutor<UpdateIndividualTemplateContext> executor) {
        List<Executor<UpdateIndividualTemplateContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * User-event executor lists, six in all. This one wraps DeleteNotificationUserEventExecutor
     * for its context.
     */
    @Provides
    public List<Executor<DeleteNotificationUserEventContext>> getDeleteNotificationUserEventExecutor(DeleteNotificationUserEventExecutor<DeleteNotificationUserEventContext> executor) {
        List<Executor<DeleteNotificationUserEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListNotificationUserEventsContext.
     */
    @Provides
    public List<Executor<ListNotificationUserEventsContext>> getListNotificationUserEventsExecutor(ListNotificationUserEventsExecutor<ListNotificationUserEventsContext> executor) {
        List<Executor<ListNotificationUserEventsContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostNotificationUserEventContext.
     */
    @Provides
    public List<Executor<PostNotificationUserEventContext>> getPostNotificationUserEventExecutor(PostNotificationUserEventExecutor<PostNotificationUserEventContext> executor) {
        List<Executor<PostNotificationUserEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadNotificationUserEventContext.
     */
    @Provides
    public List<Executor<ReadNotificationUserEventContext>> getReadNotificationUserEventExecutor(ReadNotificationUserEventExecutor<ReadNotificationUserEventContext> executor) {
        List<Executor<ReadNotificationUserEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadNotificationUserEventWithStatusContext, kept apart from the plain read
     * context by its distinct type.
     */
    @Provides
    public List<Executor<ReadNotificationUserEventWithStatusContext>> getReadNotificationUserEventWithStatusExecutor(ReadNotificationUserEventWithStatusExecutor<ReadNotificationUserEventWithStatusContext> executor) {
        List<Executor<ReadNotificationUserEventWithStatusContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateNotificationUserEventContext, ending the user-event group.
     */
    @Provides
    public List<Executor<UpdateNotificationUserEventContext>> getUpdateNotificationUserEventExecutor(UpdateNotificationUserEventExecutor<UpdateNotificationUserEventContext> executor) {
        List<Executor<UpdateNotificationUserEventContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * User-notification executor lists, thirteen in all, the largest group. This one holds the
     * delete executor.
     */
    @Provides
    public List<Executor<DeleteUserNotificationContext>> getDeleteUserNotificationExecutor(DeleteUserNotificationExecutor<DeleteUserNotificationContext> executor) {
        List<Executor<DeleteUserNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationCountContext.
     */
    @Provides
    public List<Executor<ListUserNotificationCountContext>> getListUserNotificationCountExecutor(ListUserNotificationCountExecutor<ListUserNotificationCountContext> executor) {
        List<Executor<ListUserNotificationCountContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationsByFilterContext. A later method reuses this name with
     * a different parameter type, so Java treats the two as overloads and Guice binds both.
     */
    @Provides
    public List<Executor<ListUserNotificationsByFilterContext>> getListUserNotificationsByFilterExecutor(ListUserNotificationsByFilterExecutor<ListUserNotificationsByFilterContext> executor) {
        List<Executor<ListUserNotificationsByFilterContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationsByQueryContext.
     */
    @Provides
    public List<Executor<ListUserNotificationsByQueryContext>> getListUserNotificationsByQueryExecutor(ListUserNotificationsByQueryExecutor<ListUserNotificationsByQueryContext> executor) {
        List<Executor<ListUserNotificationsByQueryContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationsByRecipientContext.
     */
    @Provides
    public List<Executor<ListUserNotificationsByRecipientContext>> getListUserNotificationsByRecipientExecutor(ListUserNotificationsByRecipientExecutor<ListUserNotificationsByRecipientContext> executor) {
        List<Executor<ListUserNotificationsByRecipientContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationsByTimeContext, separate from the time-and-status
     * variant that follows.
     */
    @Provides
    public List<Executor<ListUserNotificationsByTimeContext>> getListUserNotificationsByTimeExecutor(ListUserNotificationsByTimeExecutor<ListUserNotificationsByTimeContext> executor) {
        List<Executor<ListUserNotificationsByTimeContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationsByTimeStatusContext.
     */
    @Provides
    public List<Executor<ListUserNotificationsByTimeStatusContext>> getListUserNotificationsByTimeStatusExecutor(ListUserNotificationsByTimeStatusExecutor<ListUserNotificationsByTimeStatusContext> executor) {
        List<Executor<ListUserNotificationsByTimeStatusContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ListUserNotificationsByTypeContext.
     */
    @Provides
    public List<Executor<ListUserNotificationsByTypeContext>> getListUserNotificationsByTypeExecutor(ListUserNotificationsByTypeExecutor<ListUserNotificationsByTypeContext> executor) {
        List<Executor<ListUserNotificationsByTypeContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for PostUserNotificationContext.
     */
    @Provides
    public List<Executor<PostUserNotificationContext>> getPostUserNotificationExecutor(PostUserNotificationExecutor<PostUserNotificationContext> executor) {
        List<Executor<PostUserNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadUserNotificationContext.
     */
    @Provides
    public List<Executor<ReadUserNotificationContext>> getReadUserNotificationExecutor(ReadUserNotificationExecutor<ReadUserNotificationContext> executor) {
        List<Executor<ReadUserNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateUserNotificationContext, distinct from the status and filter update
     * contexts below.
     */
    @Provides
    public List<Executor<UpdateUserNotificationContext>> getUpdateUserNotificationExecutor(UpdateUserNotificationExecutor<UpdateUserNotificationContext> executor) {
        List<Executor<UpdateUserNotificationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * This overloads getListUserNotificationsByFilterExecutor. Its return type is the list for
     * UpdateUserNotificationsListByFilterContext, which is the key Guice uses, so it does not
     * clash with the earlier method of the same name.
     */
    @Provides
    public List<Executor<UpdateUserNotificationsListByFilterContext>> getListUserNotificationsByFilterExecutor(UpdateUserNotificationsListByFilterExecutor<UpdateUserNotificationsListByFilterContext> executor) {
        List<Executor<UpdateUserNotificationsListByFilterContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateUserNotificationStatusContext, the last of the user-notification
     * executors.
     */
    @Provides
    public List<Executor<UpdateUserNotificationStatusContext>> getUpdateUserNotificationStatusExecutor(UpdateUserNotificationStatusExecutor<UpdateUserNotificationStatusContext> executor) {
        List<Executor<UpdateUserNotificationStatusContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }
    
    /**
     * Provider executor lists start here. Method names say EmailProvider, but the keys use the
     * generic ProviderContext types, starting with ListProviderContext.
     */
    @Provides
    public List<Executor<ListProviderContext>> getListEmailProviderExecutor(ListProviderExecutor<ListProviderContext> executor) {
        List<Executor<ListProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * The executor class is PostEmailProviderExecutor, parameterized on PostProviderContext, and
     * the list is keyed on that context.
     */
    @Provides
    public List<Executor<PostProviderContext>> getPostEmailProviderExecutor(PostEmailProviderExecutor<PostProviderContext> executor) {
        List<Executor<PostProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for ReadProviderContext, holding ReadProviderExecutor.
     */
    @Provides
    public List<Executor<ReadProviderContext>> getReadEmailProviderExecutor(ReadProviderExecutor<ReadProviderContext> executor) {
        List<Executor<ReadProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Executor list for UpdateProviderContext.
     */
    @Provides
    public List<Executor<UpdateProviderContext>> getUpdateEmailProviderExecutor(UpdateProviderExecutor<UpdateProviderContext> executor) {
        List<Executor<UpdateProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Same method name as the read provider above, but this overload takes DeleteProviderExecutor
     * and binds the list for DeleteProviderContext.
     */
    @Provides
    public List<Executor<DeleteProviderContext>> getReadEmailProviderExecutor(DeleteProviderExecutor<DeleteProviderContext> executor) {
        List<Executor<DeleteProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }
    
    /**
     * Push-application executor lists, five in all, starting with the post context.
     */
    @Provides
    public List<Executor<PostPushApplicationContext>> getPostPushApplicationExecutor(PostPushApplicationExecutor<PostPushApplicationContext> executor) {
        List<Executor<PostPushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Executor list for ReadPushApplicationContext.
     */
    @Provides
    public List<Executor<ReadPushApplicationContext>> getReadPushApplicationExecutor(ReadPushApplicationExecutor<ReadPushApplicationContext> executor) {
        List<Executor<ReadPushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Executor list for ListPushApplicationsByAppNameContext, wrapping the executor that lists by
     * application name.
     */
    @Provides
    public List<Executor<ListPushApplicationsByAppNameContext>> getListPushApplicationsByAppNameExecutor(ListPushApplicationsByAppNameExecutor<ListPushApplicationsByAppNameContext> executor) {
        List<Executor<ListPushApplicationsByAppNameContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Executor list for UpdatePushApplicationContext.
     */
    @Provides
    public List<Executor<UpdatePushApplicationContext>> getUpdatePushApplicationExecutor(UpdatePushApplicationExecutor<UpdatePushApplicationContext> executor) {
        List<Executor<UpdatePushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Executor list for DeletePushApplicationContext, closing the push-application executors.
     */
    @Provides
    public List<Executor<DeletePushApplicationContext>> getDeletePushApplicationExecutor(DeletePushApplicationExecutor<DeletePushApplicationContext> executor) {
        List<Executor<DeletePushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 

    /**
     * Named Post, but the return type binds the list for UpdatePushDeviceContext, holding
     * UpdatePushDeviceExecutor.
     */
    @Provides
    public List<Executor<UpdatePushDeviceContext>> getPostPushDeviceExecutor(UpdatePushDeviceExecutor<UpdatePushDeviceContext> executor) {
        List<Executor<UpdatePushDeviceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Executor list for ListPushDevicesByUserContext.
     */
    @Provides
    public List<Executor<ListPushDevicesByUserContext>> getListPushDevicesByUserExecutor(ListPushDevicesByUserExecutor<ListPushDevicesByUserContext> executor) {
        List<Executor<ListPushDevicesByUserContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Executor list for DeletePushDeviceContext. This is the last executor provider; the validator
     * lists that follow cover the same contexts, except HealthCheckContext.
     */
    @Provides
    public List<Executor<DeletePushDeviceContext>> getDeletePushDeviceExecutor(DeletePushDeviceExecutor<DeletePushDeviceContext> executor) {
        List<Executor<DeletePushDeviceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 

    /**
     * Validator lists begin here and follow the executor groups. This validator is requested with
     * its context type argument, while the remaining aggregated-notification validators are
     * requested by class alone.
     */
    @Provides
    public List<Validator<DeleteAggregatedNotificationContext>> getDeleteAggregatedNotificationValidator(DeleteAggregatedNotificationValidator<DeleteAggregatedNotificationContext> validator) {
        // Validator lists are built exactly like the executor lists: a new ArrayList holding one
        // element, freshly created for each injection.
        List<Validator<DeleteAggregatedNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Counterpart of getDeleteUserNotificationForAggregationByProcessTimeExecutor. The validator
     * parameter has no type argument, so Guice looks up the class itself.
     */
    @Provides
    public List<Validator<DeleteUserNotificationForAggregationByProcessTimeContext>> getDeleteUserNotificationForAggregationByProcessTimeValidator(DeleteUserNotificationForAggregationByProcessTimeValidator validator) {
        List<Validator<DeleteUserNotificationForAggregationByProcessTimeContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for DeleteUserNotificationForAggregationContext, keyed separately from the
     * by-process-time variant.
     */
    @Provides
    public List<Validator<DeleteUserNotificationForAggregationContext>> getDeleteUserNotificationForAggregationValidator(DeleteUserNotificationForAggregationValidator validator) {
        List<Validator<DeleteUserNotificationForAggregationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListAggregatedNotificationsByQueryContext.
     */
    @Provides
    public List<Validator<ListAggregatedNotificationsByQueryContext>> getListAggregatedNotificationsByQueryValidator(ListAggregatedNotificationsByQueryValidator validator) {
        List<Validator<ListAggregatedNotificationsByQueryContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadAggregatedNotificationByProductContext.
     */
    @Provides
    public List<Validator<ReadAggregatedNotificationByProductContext>> getReadAggregatedNotificationByProductValidator(ReadAggregatedNotificationByProductValidator validator) {
        List<Validator<ReadAggregatedNotificationByProductContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadAggregatedNotificationContext.
     */
    @Provides
    public List<Validator<ReadAggregatedNotificationContext>> getReadAggregatedNotificationValidator(ReadAggregatedNotificationValidator validator) {
        List<Validator<ReadAggregatedNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadHistoryUserNotificationForAggregationContext.
     */
    @Provides
    public List<Validator<ReadHistoryUserNotificationForAggregationContext>> getReadHistoryUserNotificationForAggregationValidator(ReadHistoryUserNotificationForAggregationValidator validator) {
        List<Validator<ReadHistoryUserNotificationForAggregationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateAggregatedNotificationContext, ending the aggregated-notification
     * validators.
     */
    @Provides
    public List<Validator<UpdateAggregatedNotificationContext>> getUpdateAggregatedNotificationValidator(UpdateAggregatedNotificationValidator validator) {
        List<Validator<UpdateAggregatedNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Blocked-recipient validator lists, matching the five blocked-recipient executor lists; this
     * is the delete one.
     */
    @Provides
    public List<Validator<DeleteBlockedRecipientContext>> getDeleteBlockedRecipientValidator(DeleteBlockedRecipientValidator validator) {
        List<Validator<DeleteBlockedRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListBlockedRecipientContext.
     */
    @Provides
    public List<Validator<ListBlockedRecipientContext>> getListBlockedRecipientValidator(ListBlockedRecipientValidator validator) {
        List<Validator<ListBlockedRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostBlockedRecipientContext.
     */
    @Provides
    public List<Validator<PostBlockedRecipientContext>> getPostBlockedRecipientValidator(PostBlockedRecipientValidator validator) {
        List<Validator<PostBlockedRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadBlockedRecipientContext.
     */
    @Provides
    public List<Validator<ReadBlockedRecipientContext>> getReadBlockedRecipientValidator(ReadBlockedRecipientValidator validator) {
        List<Validator<ReadBlockedRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateBlockedRecipientContext. Unlike its executor counterpart, the
     * method name here matches the context.
     */
    @Provides
    public List<Validator<UpdateBlockedRecipientContext>> getUpdateBlockedRecipientValidator(UpdateBlockedRecipientValidator validator) {
        List<Validator<UpdateBlockedRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Unblocked SMS recipient validator lists, three in all, starting with delete.
     */
    @Provides
    public List<Validator<DeleteUnBlockedSMSRecipientContext>> getDeleteUnBlockedSMSRecipientValidator(DeleteUnBlockedSMSRecipientValidator validator) {
        List<Validator<DeleteUnBlockedSMSRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostUnBlockedSMSRecipientContext.
     */
    @Provides
    public List<Validator<PostUnBlockedSMSRecipientContext>> getPostUnBlockedSMSRecipientValidator(PostUnBlockedSMSRecipientValidator validator) {
        List<Validator<PostUnBlockedSMSRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Read in the name, but the key is the validator list for ListUnBlockedSMSRecipientContext.
     */
    @Provides
    public List<Validator<ListUnBlockedSMSRecipientContext>> getReadUnBlockedSMSRecipientValidator(ListUnBlockedSMSRecipientValidator validator) {
        List<Validator<ListUnBlockedSMSRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Default-preference validator lists, one per default-preference context, starting with
     * delete.
     */
    @Provides
    public List<Validator<DeleteDefaultPreferenceContext>> getDeleteDefaultPreferenceValidator(DeleteDefaultPreferenceValidator validator) {
        List<Validator<DeleteDefaultPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListDefaultPreferenceContext.
     */
    @Provides
    public List<Validator<ListDefaultPreferenceContext>> getListDefaultPreferenceValidator(ListDefaultPreferenceValidator validator) {
        List<Validator<ListDefaultPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostDefaultPreferenceContext.
     */
    @Provides
    public List<Validator<PostDefaultPreferenceContext>> getPostDefaultPreferenceValidator(PostDefaultPreferenceValidator validator) {
        List<Validator<PostDefaultPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadDefaultPreferenceContext.
     */
    @Provides
    public List<Validator<ReadDefaultPreferenceContext>> getReadDefaultPreferenceValidator(ReadDefaultPreferenceValidator validator) {
        List<Validator<ReadDefaultPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateDefaultPreferenceContext.
     */
    @Provides
    public List<Validator<UpdateDefaultPreferenceContext>> getUpdateDefaultPreferenceValidator(UpdateDefaultPreferenceValidator validator) {
        List<Validator<UpdateDefaultPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * User-preference validator lists, starting with delete.
     */
    @Provides
    public List<Validator<DeleteUserPreferenceContext>> getDeleteUserPreferenceValidator(DeleteUserPreferenceValidator validator) {
        List<Validator<DeleteUserPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserPreferenceContext.
     */
    @Provides
    public List<Validator<ListUserPreferenceContext>> getListUserPreferenceValidator(ListUserPreferenceValidator validator) {
        List<Validator<ListUserPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostUserPreferenceContext.
     */
    @Provides
    public List<Validator<PostUserPreferenceContext>> getPostUserPreferenceValidator(PostUserPreferenceValidator validator) {
        List<Validator<PostUserPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadUserPreferenceContext.
     */
    @Provides
    public List<Validator<ReadUserPreferenceContext>> getReadUserPreferenceValidator(ReadUserPreferenceValidator validator) {
        List<Validator<ReadUserPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateUserPreferenceContext.
     */
    @Provides
    public List<Validator<UpdateUserPreferenceContext>> getUpdateUserPreferenceValidator(UpdateUserPreferenceValidator validator) {
        List<Validator<UpdateUserPreferenceContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }
    
    /**
     * Batch-message validator lists, four in all, matching the batch executors; this one is for
     * delete.
     */
    @Provides
    public List<Validator<DeleteBatchMessageContext>> getDeleteBatchMessageValidator(DeleteBatchMessageValidator validator) {
        List<Validator<DeleteBatchMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListBatchMessagesContext.
     */
    @Provides
    public List<Validator<ListBatchMessagesContext>> getListBatchMessagesValidator(ListBatchMessagesValidator validator) {
        List<Validator<ListBatchMessagesContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostBatchMessageContext.
     */
    @Provides
    public List<Validator<PostBatchMessageContext>> getPostBatchMessageValidator(PostBatchMessageValidator validator) {
        List<Validator<PostBatchMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadBatchMessageContext.
     */
    @Provides
    public List<Validator<ReadBatchMessageContext>> getReadBatchMessageValidator(ReadBatchMessageValidator validator) {
        List<Validator<ReadBatchMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Notification-event validator lists, starting with delete.
     */
    @Provides
    public List<Validator<DeleteNotificationEventContext>> getDeleteNotificationEventValidator(DeleteNotificationEventValidator validator) {
        List<Validator<DeleteNotificationEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListNotificationEventsContext.
     */
    @Provides
    public List<Validator<ListNotificationEventsContext>> getListNotificationEventsValidator(ListNotificationEventsValidator validator) {
        List<Validator<ListNotificationEventsContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostNotificationEventContext.
     */
    @Provides
    public List<Validator<PostNotificationEventContext>> getPostNotificationEventValidator(PostNotificationEventValidator validator) {
        List<Validator<PostNotificationEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadNotificationEventContext.
     */
    @Provides
    public List<Validator<ReadNotificationEventContext>> getReadNotificationEventValidator(ReadNotificationEventValidator validator) {
        List<Validator<ReadNotificationEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateNotificationEventContext.
     */
    @Provides
    public List<Validator<UpdateNotificationEventContext>> getUpdateNotificationEventValidator(UpdateNotificationEventValidator validator) {
        List<Validator<UpdateNotificationEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Email from-address validator lists, starting with delete.
     */
    @Provides
    public List<Validator<DeleteEmailFromAddressContext>> getDeleteEmailFromAddressValidator(DeleteEmailFromAddressValidator validator) {
        List<Validator<DeleteEmailFromAddressContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * The triple s in the method name has no effect; the key is the validator list for
     * ListEmailFromAddressContext.
     */
    @Provides
    public List<Validator<ListEmailFromAddressContext>> getListEmailFromAddresssValidator(ListEmailFromAddressValidator validator) {
        List<Validator<ListEmailFromAddressContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostEmailFromAddressContext.
     */
    @Provides
    public List<Validator<PostEmailFromAddressContext>> getPostEmailFromAddressValidator(PostEmailFromAddressValidator validator) {
        List<Validator<PostEmailFromAddressContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadEmailFromAddressContext.
     */
    @Provides
    public List<Validator<ReadEmailFromAddressContext>> getReadEmailFromAddressValidator(ReadEmailFromAddressValidator validator) {
        List<Validator<ReadEmailFromAddressContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateEmailFromAddressContext.
     */
    @Provides
    public List<Validator<UpdateEmailFromAddressContext>> getUpdateEmailFromAddressValidator(UpdateEmailFromAddressValidator validator) {
        List<Validator<UpdateEmailFromAddressContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Global-message validator lists, starting with delete.
     */
    @Provides
    public List<Validator<DeleteGlobalMessageContext>> getDeleteGlobalMessageValidator(DeleteGlobalMessageValidator validator) {
        List<Validator<DeleteGlobalMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListGlobalMessagesContext.
     */
    @Provides
    public List<Validator<ListGlobalMessagesContext>> getListGlobalMessagesValidator(ListGlobalMessagesValidator validator) {
        List<Validator<ListGlobalMessagesContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostGlobalMessageContext.
     */
    @Provides
    public List<Validator<PostGlobalMessageContext>> getPostGlobalMessageValidator(PostGlobalMessageValidator validator) {
        List<Validator<PostGlobalMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadGlobalMessageContext.
     */
    @Provides
    public List<Validator<ReadGlobalMessageContext>> getReadGlobalMessageValidator(ReadGlobalMessageValidator validator) {
        List<Validator<ReadGlobalMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateGlobalMessageContext.
     */
    @Provides
    public List<Validator<UpdateGlobalMessageContext>> getUpdateGlobalMessageValidator(UpdateGlobalMessageValidator validator) {
        List<Validator<UpdateGlobalMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostMobileMessageContext, the counterpart of the single mobile-push
     * executor list.
     */
    @Provides
    public List<Validator<PostMobileMessageContext>> getPostMobileMessageValidator(PostMobileMessageValidator validator) {
        List<Validator<PostMobileMessageContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Notification-status validator lists start here with CreateNotificationStatusContext.
     */
    @Provides
    public List<Validator<CreateNotificationStatusContext>> getCreateNotificationStatusValidator(CreateNotificationStatusValidator validator) {
        List<Validator<CreateNotificationStatusContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Named like an executor provider and sharing its name with one, but it returns
     * List<Validator<ReadNotificationSystemStatusesContext>>. Guice binds it under that validator
     * key, separate from the executor list.
     */
    @Provides
    public List<Validator<ReadNotificationSystemStatusesContext>> getReadNotificationStatusExecutor(ReadNotificationSystemStatusesValidator validator) {
        List<Validator<ReadNotificationSystemStatusesContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListProviderSubscriptionContext.
     */
    @Provides
    public List<Validator<ListProviderSubscriptionContext>> getListProviderSubscriptionValidator(ListProviderSubscriptionValidator validator) {
        List<Validator<ListProviderSubscriptionContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }


    /**
     * Suppressed-email validator lists. Here, as in the later groups, each validator is requested
     * with its context as type argument, so Guice resolves the parameterized class.
     */
    @Provides
    public List<Validator<DeleteSuppressedEmailContext>> getDeleteSuppressedEmailValidator(DeleteSuppressedEmailValidator<DeleteSuppressedEmailContext> validator) {
        List<Validator<DeleteSuppressedEmailContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListSuppressedEmailAddressesContext.
     */
    @Provides
    public List<Validator<ListSuppressedEmailAddressesContext>> getListSuppressedEmailAddressesValidator(ListSuppressedEmailAddressesValidator<ListSuppressedEmailAddressesContext> validator) {
        List<Validator<ListSuppressedEmailAddressesContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListSuppressedEmailDomainsContext.
     */
    @Provides
    public List<Validator<ListSuppressedEmailDomainsContext>> getListSuppressedEmailDomainsValidator(ListSuppressedEmailDomainsValidator<ListSuppressedEmailDomainsContext> validator) {
        List<Validator<ListSuppressedEmailDomainsContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListSuppressedEmailsContext.
     */
    @Provides
    public List<Validator<ListSuppressedEmailsContext>> getListSuppressedEmailsValidator(ListSuppressedEmailsValidator<ListSuppressedEmailsContext> validator) {
        List<Validator<ListSuppressedEmailsContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostSuppressedEmailContext.
     */
    @Provides
    public List<Validator<PostSuppressedEmailContext>> getPostSuppressedEmailValidator(PostSuppressedEmailValidator<PostSuppressedEmailContext> validator) {
        List<Validator<PostSuppressedEmailContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostSuppressionListFromAWSContext.
     */
    @Provides
    public List<Validator<PostSuppressionListFromAWSContext>> getPostSuppressionListFromAWSValidator(PostSuppressionListFromAWSValidator<PostSuppressionListFromAWSContext> validator) {
        List<Validator<PostSuppressionListFromAWSContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadSuppressedEmailContext.
     */
    @Provides
    public List<Validator<ReadSuppressedEmailContext>> getReadSuppressedEmailValidator(ReadSuppressedEmailValidator<ReadSuppressedEmailContext> validator) {
        List<Validator<ReadSuppressedEmailContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadSuppressedEmailItemContext, ending the suppressed-email validators.
     */
    @Provides
    public List<Validator<ReadSuppressedEmailItemContext>> getReadSuppressedEmailItemValidator(ReadSuppressedEmailItemValidator<ReadSuppressedEmailItemContext> validator) {
        List<Validator<ReadSuppressedEmailItemContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Template validator lists, ten in all, parallel to the template executors; this is the
     * aggregation-template delete.
     */
    @Provides
    public List<Validator<DeleteAggregationTemplateContext>> getDeleteAggregationTemplateValidator(DeleteAggregationTemplateValidator<DeleteAggregationTemplateContext> validator) {
        List<Validator<DeleteAggregationTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for DeleteIndividualTemplateContext.
     */
    @Provides
    public List<Validator<DeleteIndividualTemplateContext>> getDeleteIndividualTemplateValidator(DeleteIndividualTemplateValidator<DeleteIndividualTemplateContext> validator) {
        List<Validator<DeleteIndividualTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostAggregationTemplateContext.
     */
    @Provides
    public List<Validator<PostAggregationTemplateContext>> getPostAggregationTemplateValidator(PostAggregationTemplateValidator<PostAggregationTemplateContext> validator) {
        List<Validator<PostAggregationTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostIndividualTemplateContext.
     */
    @Provides
    public List<Validator<PostIndividualTemplateContext>> getPostIndividualTemplateValidator(PostIndividualTemplateValidator<PostIndividualTemplateContext> validator) {
        List<Validator<PostIndividualTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadAggregationTemplateByQueryContext.
     */
    @Provides
    public List<Validator<ReadAggregationTemplateByQueryContext>> getReadAggregationTemplateByQueryValidator(ReadAggregationTemplateByQueryValidator<ReadAggregationTemplateByQueryContext> validator) {
        List<Validator<ReadAggregationTemplateByQueryContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadAggregationTemplateContext.
     */
    @Provides
    public List<Validator<ReadAggregationTemplateContext>> getReadAggregationTemplateValidator(ReadAggregationTemplateValidator<ReadAggregationTemplateContext> validator) {
        List<Validator<ReadAggregationTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadIndividualTemplateByQueryContext.
     */
    @Provides
    public List<Validator<ReadIndividualTemplateByQueryContext>> getReadIndividualTemplateByQueryValidator(ReadIndividualTemplateByQueryValidator<ReadIndividualTemplateByQueryContext> validator) {
        List<Validator<ReadIndividualTemplateByQueryContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadIndividualTemplateContext.
     */
    @Provides
    public List<Validator<ReadIndividualTemplateContext>> getReadIndividualTemplateValidator(ReadIndividualTemplateValidator<ReadIndividualTemplateContext> validator) {
        List<Validator<ReadIndividualTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateAggregationTemplateContext.
     */
    @Provides
    public List<Validator<UpdateAggregationTemplateContext>> getUpdateAggregationTemplateValidator(UpdateAggregationTemplateValidator<UpdateAggregationTemplateContext> validator) {
        List<Validator<UpdateAggregationTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateIndividualTemplateContext.
     */
    @Provides
    public List<Validator<UpdateIndividualTemplateContext>> getUpdateIndividualTemplateValidator(UpdateIndividualTemplateValidator<UpdateIndividualTemplateContext> validator) {
        List<Validator<UpdateIndividualTemplateContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * User-event validator lists. These go back to requesting the validator class without a type
     * argument.
     */
    @Provides
    public List<Validator<DeleteNotificationUserEventContext>> getDeleteNotificationUserEventValidator(DeleteNotificationUserEventValidator validator) {
        List<Validator<DeleteNotificationUserEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListNotificationUserEventsContext.
     */
    @Provides
    public List<Validator<ListNotificationUserEventsContext>> getListNotificationUserEventsValidator(ListNotificationUserEventsValidator validator) {
        List<Validator<ListNotificationUserEventsContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostNotificationUserEventContext.
     */
    @Provides
    public List<Validator<PostNotificationUserEventContext>> getPostNotificationUserEventValidator(PostNotificationUserEventValidator validator) {
        List<Validator<PostNotificationUserEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadNotificationUserEventContext.
     */
    @Provides
    public List<Validator<ReadNotificationUserEventContext>> getReadNotificationUserEventValidator(ReadNotificationUserEventValidator validator) {
        List<Validator<ReadNotificationUserEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadNotificationUserEventWithStatusContext.
     */
    @Provides
    public List<Validator<ReadNotificationUserEventWithStatusContext>> getReadNotificationUserEventWithStatusValidator(ReadNotificationUserEventWithStatusValidator validator) {
        List<Validator<ReadNotificationUserEventWithStatusContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateNotificationUserEventContext.
     */
    @Provides
    public List<Validator<UpdateNotificationUserEventContext>> getUpdateNotificationUserEventValidator(UpdateNotificationUserEventValidator validator) {
        List<Validator<UpdateNotificationUserEventContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * User-notification validator lists, thirteen in all, matching the user-notification
     * executors; this one is for delete.
     */
    @Provides
    public List<Validator<DeleteUserNotificationContext>> getDeleteUserNotificationValidator(DeleteUserNotificationValidator validator) {
        List<Validator<DeleteUserNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationCountContext.
     */
    @Provides
    public List<Validator<ListUserNotificationCountContext>> getListUserNotificationCountValidator(ListUserNotificationCountValidator validator) {
        List<Validator<ListUserNotificationCountContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationsByFilterContext. An overload with the same name
     * follows, and each is bound under its own return type.
     */
    @Provides
    public List<Validator<ListUserNotificationsByFilterContext>> getListUserNotificationsByFilterValidator(ListUserNotificationsByFilterValidator validator) {
        List<Validator<ListUserNotificationsByFilterContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationsByQueryContext.
     */
    @Provides
    public List<Validator<ListUserNotificationsByQueryContext>> getListUserNotificationsByQueryValidator(ListUserNotificationsByQueryValidator validator) {
        List<Validator<ListUserNotificationsByQueryContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationsByRecipientContext.
     */
    @Provides
    public List<Validator<ListUserNotificationsByRecipientContext>> getListUserNotificationsByRecipientValidator(ListUserNotificationsByRecipientValidator validator) {
        List<Validator<ListUserNotificationsByRecipientContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationsByTimeContext.
     */
    @Provides
    public List<Validator<ListUserNotificationsByTimeContext>> getListUserNotificationsByTimeValidator(ListUserNotificationsByTimeValidator validator) {
        List<Validator<ListUserNotificationsByTimeContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationsByTimeStatusContext.
     */
    @Provides
    public List<Validator<ListUserNotificationsByTimeStatusContext>> getListUserNotificationsByTimeStatusValidator(ListUserNotificationsByTimeStatusValidator validator) {
        List<Validator<ListUserNotificationsByTimeStatusContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ListUserNotificationsByTypeContext.
     */
    @Provides
    public List<Validator<ListUserNotificationsByTypeContext>> getListUserNotificationsByTypeValidator(ListUserNotificationsByTypeValidator validator) {
        List<Validator<ListUserNotificationsByTypeContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for PostUserNotificationContext.
     */
    @Provides
    public List<Validator<PostUserNotificationContext>> getPostUserNotificationValidator(PostUserNotificationValidator validator) {
        List<Validator<PostUserNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for ReadUserNotificationContext.
     */
    @Provides
    public List<Validator<ReadUserNotificationContext>> getReadUserNotificationValidator(ReadUserNotificationValidator validator) {
        List<Validator<ReadUserNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateUserNotificationContext.
     */
    @Provides
    public List<Validator<UpdateUserNotificationContext>> getUpdateUserNotificationValidator(UpdateUserNotificationValidator validator) {
        List<Validator<UpdateUserNotificationContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * This overload of getListUserNotificationsByFilterValidator takes the filter-update validator
     * and binds List<Validator<UpdateUserNotificationsListByFilterContext>>.
     */
    @Provides
    public List<Validator<UpdateUserNotificationsListByFilterContext>> getListUserNotificationsByFilterValidator(UpdateUserNotificationsListByFilterValidator validator) {
        List<Validator<UpdateUserNotificationsListByFilterContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }

    /**
     * Validator list for UpdateUserNotificationStatusContext.
     */
    @Provides
    public List<Validator<UpdateUserNotificationStatusContext>> getUpdateUserNotificationStatusValidator(UpdateUserNotificationStatusValidator validator) {
        List<Validator<UpdateUserNotificationStatusContext>> validators = new ArrayList<>();
        validators.add(validator);
        return validators;
    }
    
    /**
     * Provider validator lists. The parameter is named executor but holds a ListProviderValidator;
     * only the declared types decide what Guice injects.
     */
    @Provides
    public List<Validator<ListProviderContext>> getListEmailProviderValidator(ListProviderValidator<ListProviderContext> executor) {
        List<Validator<ListProviderContext>> validators = new ArrayList<>();
        validators.add(executor);
        return validators;
    }

    /**
     * From here on the local list is also named executors while holding validators. This one is
     * keyed on PostProviderContext.
     */
    @Provides
    public List<Validator<PostProviderContext>> getPostEmailProviderValidator(PostProviderValidator<PostProviderContext> executor) {
        List<Validator<PostProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Validator list for ReadProviderContext.
     */
    @Provides
    public List<Validator<ReadProviderContext>> getReadEmailProviderValidator(ReadProviderValidator<ReadProviderContext> executor) {
        List<Validator<ReadProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Validator list for UpdateProviderContext.
     */
    @Provides
    public List<Validator<UpdateProviderContext>> getUpdateEmailProviderValidator(UpdateProviderValidator<UpdateProviderContext> executor) {
        List<Validator<UpdateProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Shares the read method's name as an overload, but takes DeleteProviderValidator and binds
     * the validator list for DeleteProviderContext.
     */
    @Provides
    public List<Validator<DeleteProviderContext>> getReadEmailProviderValidator(DeleteProviderValidator<DeleteProviderContext> executor) {
        List<Validator<DeleteProviderContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }
    
    /**
     * Push-application validator lists, starting with the post context.
     */
    @Provides
    public List<Validator<PostPushApplicationContext>> getPostPushApplicationValidator(PostPushApplicationValidator<PostPushApplicationContext> executor) {
        List<Validator<PostPushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Validator list for ReadPushApplicationContext.
     */
    @Provides
    public List<Validator<ReadPushApplicationContext>> getReadPushApplicationValidator(ReadPushApplicationValidator<ReadPushApplicationContext> executor) {
        List<Validator<ReadPushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Overload of getReadPushApplicationValidator whose return type binds the validator list for
     * ListPushApplicationsByAppNameContext.
     */
    @Provides
    public List<Validator<ListPushApplicationsByAppNameContext>> getReadPushApplicationValidator(ListPushApplicationsByAppNameValidator<ListPushApplicationsByAppNameContext> executor) {
        List<Validator<ListPushApplicationsByAppNameContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Validator list for UpdatePushApplicationContext.
     */
    @Provides
    public List<Validator<UpdatePushApplicationContext>> getUpdatePushApplicationValidator(UpdatePushApplicationValidator<UpdatePushApplicationContext> executor) {
        List<Validator<UpdatePushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Validator list for DeletePushApplicationContext.
     */
    @Provides
    public List<Validator<DeletePushApplicationContext>> getDeletePushApplicationValidator(DeletePushApplicationValidator<DeletePushApplicationContext> executor) {
        List<Validator<DeletePushApplicationContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }

    /**
     * Named Post, but this binds the validator list for UpdatePushDeviceContext, matching
     * getPostPushDeviceExecutor.
     */
    @Provides
    public List<Validator<UpdatePushDeviceContext>> getPostPushDeviceValidator(UpdatePushDeviceValidator<UpdatePushDeviceContext> executor) {
        List<Validator<UpdatePushDeviceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Validator list for ListPushDevicesByUserContext.
     */
    @Provides
    public List<Validator<ListPushDevicesByUserContext>> getListPushDevicesByUserValidator(ListPushDevicesByUserValidator<ListPushDevicesByUserContext> executor) {
        List<Validator<ListPushDevicesByUserContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    } 
    
    /**
     * Last provider in the module: the validator list for DeletePushDeviceContext.
     */
    @Provides
    public List<Validator<DeletePushDeviceContext>> getDeletePushDeviceValidator(DeletePushDeviceValidator<DeletePushDeviceContext> executor) {
        List<Validator<DeletePushDeviceContext>> executors = new ArrayList<>();
        executors.add(executor);
        return executors;
    }
}
