/*
 * Lists batch messages through the shared list executor. execute fills in a request path when none
 * is set, passes the HTTP call to the wrapped executor, and on a 200 parses the "batchmessages"
 * entries of the embedded section into BatchMessage objects on the context. canExecute comes
 * entirely from the wrapped executor. getValidators merges the wrapped executor's validators with
 * the one added here.
 */
package com.melvivik.qa.notifications.ziggyfw.batchMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ListBatchMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.validators.ListBatchMessagesValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Lists batch messages, all of them or those of one batch id.
 */
public class ListBatchMessagesExecutor<T extends ListBatchMessagesContext> implements Executor<T> {
    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;


    /*****************************
     *        Constructors
     ******************************/

    @Inject
    public ListBatchMessagesExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;

        // +Initialize Validators
        validators = new ArrayList<>();
        // One instance per executor, and every getValidators call returns that same instance.
        validators.add(new ListBatchMessagesValidator());
        this.mapper = mapper;
    }

    /******************************
     *      Interface Methods
     ******************************/

    @Override
    public boolean canExecute(T ctx) {
        return notificationsListExecutor.canExecute(ctx);
    }

    @Override
    public void execute(T ctx) throws Exception {
        //+Generating the Request Path
        if (StringUtils.isBlank(ctx.getRequestPath())) {
            // Only a null batch id falls back to the full list. Any other value is appended as it
            // is, so batch id 42 gives "/batchmessages/batches/42".
            if (ctx.getBatchId() != null) {
                ctx.setRequestPath("/batchmessages/batches/" + ctx.getBatchId());
            } else {
                ctx.setRequestPath("/batchmessages");
            }
        }

        // -Execute
        notificationsListExecutor.execute(ctx);

        // -Parsing the returned response body
        if (ctx.getReturnedHttpResponseCode() == 200) {
            // Skipped for any code other than 200, so an error response leaves the context's
            // returned items as they were.
            NotificationsListExecutor.addEmbeddedItems(ctx, mapper, "batchmessages", BatchMessage.class);
        }
    }

    /**
     * The shared list validators come first, then the list-specific one.
     */
    public List<Validator<T>> getValidators() {
        // Built fresh on each call, so adding to the result never changes the validators held by
        // either executor.
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(notificationsListExecutor.getValidators());
        validators.addAll(this.validators);
        return validators;
    }
}
