/*
 * Reads one blocked recipient through the shared notifications executor. The request path is built
 * from the id of the context's expected recipient when no path is set. A 200 response body is
 * mapped onto the context as the returned recipient. Its single own validator,
 * ReadBlockedRecipientValidator, is created in the constructor, not injected.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ReadBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.ReadBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/***
 * The ReadBlockedRecipientExecutor class reads a single blocked recipient by its id.
 */
public class ReadBlockedRecipientExecutor<T extends ReadBlockedRecipientContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    /******************************
     *        Constructors
     ******************************/

    @Inject
    public ReadBlockedRecipientExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;
        validators = new ArrayList<>();
        // Fixed at construction; getValidators appends this after the base executor's validators.
        validators.add(new ReadBlockedRecipientValidator());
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
            // Uses the expected recipient's id, so that expected recipient must be set before
            // execute unless a path is already given. For example, id 15 gives
            // /blockedrecipients/15.
            ctx.setRequestPath(String.format("/blockedrecipients/%s", ctx.getExpectedBlockedRecipient().getId()));
        }
        notificationsExecutor.execute(ctx);
        // Any status other than 200 leaves the returned recipient unset, and the body is cast to a
        // JSON object before mapping.
        if (ctx.getReturnedHttpResponseCode() == 200) {
            // +Parsing the returned response body
            JSONObject returnedBatchMessageJSONObject = (JSONObject) ctx.getReturnedResponseBodyAsJSON();
            ctx.setReturnedBlockedRecipient(mapper.readValue(returnedBatchMessageJSONObject.toJSONString(), BlockedRecipient.class));
        }

    }

    /**
     * Builds a fresh list on each call, with the base executor's validators first, then the read
     * validator.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(notificationsExecutor.getValidators());
        validators.addAll(this.validators);
        return validators;
    }
}
