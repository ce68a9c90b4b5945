/*
 * Deletes one blocked recipient through the shared notifications executor, building the request
 * path from the context's recipient when none is set. For the "sms" channel, when the context asks
 * for it, it then lists the unblocked SMS records for the same recipient id and deletes each one.
 * The auth token for those follow-up calls is read before the main request. getValidators merges
 * the base executor's validators with the injected ones.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.DeleteBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.helpers.DefaultUnBlockedSMSRecipientHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes a blocked recipient and, for SMS, optionally removes the matching unblocked records.
 */
public class DeleteBlockedRecipientExecutor<T extends DeleteBlockedRecipientContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    /******************************
     *        Constructors
     ******************************/

    @Inject
    public DeleteBlockedRecipientExecutor(NotificationsExecutor<T> notificationsExecutor,
                                          List<Validator<DeleteBlockedRecipientContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;
        this.validators = new ArrayList<>();
        // The raw loop copies validators typed for DeleteBlockedRecipientContext into the list
        // typed for T, which the generic types alone would not allow.
        for (Validator v : validators) {
            this.validators.add(v);
        }
    }

    /******************************
     *      Interface Methods
     ******************************/

    @Override
    public boolean canExecute(T ctx) {
        return notificationsExecutor.canExecute(ctx);
    }

    @Override
    public void execute(T ctx) throws Exception {
        // Prefers the token object on the context and falls back to the plain authorization token
        // string only when that object is null.
        String token;
        if (ctx.getAuthToken() == null) {
            token = ctx.getAuthorizationToken();
        } else {
            token = ctx.getAuthToken().getToken();
        }
        DefaultUnBlockedSMSRecipientHelper unBlockedMessageHelper = (DefaultUnBlockedSMSRecipientHelper) InjectorFactory.getInjector().getInstance(DefaultUnBlockedSMSRecipientHelper.class);
        if (ctx.getRequestPath() == null) {
            // A null sub classification is written as the literal text "null". For example,
            // channel "sms", no sub classification and recipient "42" give
            // /blockedrecipients/channels/sms/types/null/recipients/42.
            ctx.setRequestPath(String.format("/blockedrecipients/channels/%s/types/%s/recipients/%s", ctx.getBlockedRecipient().getChannelType(), ctx.getBlockedRecipient().getSubClassification() == null ? "null" : ctx.getBlockedRecipient().getSubClassification(), ctx.getBlockedRecipient().getRecipientId()));
        }
        notificationsExecutor.execute(ctx);


        // The channel check is case-sensitive, so "SMS" skips the cleanup. The cleanup runs only
        // after the main delete request has completed.
        if (ctx.isDeleteUnBlockedRecord() && ctx.getBlockedRecipient().getChannelType().equals("sms")) {
            UnBlockedSMSRecipient unBlockedSMSRecipient = new UnBlockedSMSRecipient();
            unBlockedSMSRecipient.setRecipientId(ctx.getBlockedRecipient().getRecipientId());
            // Matches on recipient id alone, then deletes every returned record; the helper is
            // given 200 for the listing and 204 for each deletion.
            List<UnBlockedSMSRecipient> recipients = unBlockedMessageHelper.listUnBlockedSMSRecipientByRecipients(unBlockedSMSRecipient, token, 200);
            for(UnBlockedSMSRecipient contact : recipients){
                unBlockedMessageHelper.deleteUnBlockedSMSRecipient(contact,token,204);
            }
        }

    }

    /**
     * Builds a new list on each call: the base executor's validators first, then this executor's
     * own.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(notificationsExecutor.getValidators());
        validators.addAll(this.validators);
        return validators;
    }
}
