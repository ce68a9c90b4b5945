/*
 * Validates a post that returned 201. It checks the returned recipient's own state and compares it
 * with the one sent. It then confirms the self link is the request path plus the recipient id.
 * Finally it lists by that id and requires at least one result. State and equality failures
 * propagate as thrown, while link and list failures are each wrapped in their own
 * ValidationException.
 */
package com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.validators;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.common.validators.LinksValidation;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.ListUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.contexts.PostUnBlockedSMSRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.datastructures.UnBlockedSMSRecipient;
import com.melvivik.qa.notifications.ziggyfw.unBlockedSMSRecipients.executiondrivers.ListUnBlockedSMSRecipientDriver;

import java.util.Arrays;
import java.util.List;

public class PostUnBlockedSMSRecipientValidator<T extends PostUnBlockedSMSRecipientContext> implements Validator<T> {

    private final NotificationsContextFactory notificationsContextFactory;
    private final ListUnBlockedSMSRecipientDriver listUnBlockedSMSRecipientDriver;


    @Inject
    public PostUnBlockedSMSRecipientValidator(NotificationsContextFactory notificationsContextFactory, ListUnBlockedSMSRecipientDriver listUnBlockedSMSRecipientDriver) {
        this.notificationsContextFactory = notificationsContextFactory;
        this.listUnBlockedSMSRecipientDriver = listUnBlockedSMSRecipientDriver;
    }

    @Override
    public boolean canValidate(T context) {
        // Any other returned code makes this validator skip the context.
        return context.getReturnedHttpResponseCode() == 201;
    }

    @Override
    public void validate(T context) throws ValidationException {
        UnBlockedSMSRecipient newUnBlockedSMSRecipient = context.getNewUnBlockedSMSRecipient();
        UnBlockedSMSRecipient returnedUnBlockedSMSRecipient = context.getReturnedUnBlockedSMSRecipient();

        //validate the state of the returned recipient
        returnedUnBlockedSMSRecipient.validateState();

        //The returned recipient should match what we sent
        newUnBlockedSMSRecipient.validateEquals(returnedUnBlockedSMSRecipient, false);

        //validate self link
        String expectedLink = context.getRequestPath() + "/" + returnedUnBlockedSMSRecipient.getRecipientId();

        try {
            // For example, a request path "/x" and id "abc" must give a self href matching
            // "/x/abc". A null _links or self entry throws inside this try and is reported as a
            // link failure.
            LinksValidation.validateLinks(returnedUnBlockedSMSRecipient.get_links().getSelf().getHref(), expectedLink);
        } catch (Exception e) {
            throw new ValidationException(String.format("%s performs a Links Validation Check, which failed.", this.getClass().getSimpleName()), e);
        }


        try {
            // The list is keyed on the returned recipient, so the lookup uses the id the server
            // gave back rather than the one sent.
            ListUnBlockedSMSRecipientContext listUnBlockedSMSRecipientContext = notificationsContextFactory.getListUnBlockedSMSRecipientContext(Arrays.asList(context.getReturnedUnBlockedSMSRecipient()));

            // The authorization token is preferred; the auth token is used only when the
            // authorization token is null.
            if (context.getAuthorizationToken() != null) {
                listUnBlockedSMSRecipientContext.setAuthorizationToken(context.getAuthorizationToken());
            } else {
                listUnBlockedSMSRecipientContext.setAuthToken(context.getAuthToken());
            }
            
            listUnBlockedSMSRecipientContext.setRecipientId(context.getReturnedUnBlockedSMSRecipient().getRecipientId());
            listUnBlockedSMSRecipientDriver.execute(listUnBlockedSMSRecipientContext);

            List<UnBlockedSMSRecipient> unBlockedSMSRecipients = listUnBlockedSMSRecipientContext.getReturnedItems();
            // An empty result throws here and is then rewrapped by the handler below, with this
            // message as the cause.
            if (!(unBlockedSMSRecipients.size() > 0)) {
                throw new ValidationException("A record was expected but was not found for recipient : " + listUnBlockedSMSRecipientContext.getRecipientId());
            }
        } catch (Exception e) {
            // Wraps any failure from building, running or checking the list call, keeping the
            // original exception as the cause.
            throw new ValidationException(String.format("%s performs a %s, which failed.", this.getClass().getSimpleName(), PostUnBlockedSMSRecipientValidator.class.getSimpleName()), e);
        }
    }
}
