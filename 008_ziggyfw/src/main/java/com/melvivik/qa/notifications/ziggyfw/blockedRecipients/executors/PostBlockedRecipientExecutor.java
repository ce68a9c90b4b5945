/*
 * Creates a blocked recipient by sending a request through the shared notifications executor. The
 * path defaults to /blockedrecipients, and the body defaults to the context's new recipient
 * serialized to JSON. On a 201 response, the returned body is mapped back onto the context as the
 * returned recipient.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.PostBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The PostBlockedRecipientExecutor class provides an <Executor> to create BlockedItem in the Notifications Service.
 */
public class PostBlockedRecipientExecutor<T extends PostBlockedRecipientContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    /******************************
     *        Constructors
     ******************************/

    @Inject
    public PostBlockedRecipientExecutor(List<Validator<PostBlockedRecipientContext>> validators, NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList<>();
        // Raw-typed copy of validators typed for PostBlockedRecipientContext into the list typed
        // for T.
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
        if (StringUtils.isBlank(ctx.getRequestPath())) {
            ctx.setRequestPath("/blockedrecipients");
        }
        // A body already on the context is sent as it is, so a caller can post hand-written JSON
        // that the data structure could not produce.
        if (StringUtils.isBlank(ctx.getRequestBody())) {
            ctx.setRequestBody(mapper.writeValueAsString(ctx.getNewBlockedRecipient()));

        }
        notificationsExecutor.execute(ctx);
        // Only a 201 status is parsed; on any other code the returned recipient on the context is
        // left untouched.
        if (ctx.getReturnedHttpResponseCode() == 201) {
            ctx.setReturnedBlockedRecipient(mapper.readValue(ctx.getReturnedResponseBodyAsJSON().toString(), BlockedRecipient.class));
        }
    }

    /*****************************
     *      Interface Methods
     *****************************/

    public List<Validator<T>> getValidators() {
        // Unlike the other executors here, this one lists its own injected validators first and
        // the base executor's validators after them.
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(this.validators);
        validators.addAll(notificationsExecutor.getValidators());
        return validators;
    }
}
