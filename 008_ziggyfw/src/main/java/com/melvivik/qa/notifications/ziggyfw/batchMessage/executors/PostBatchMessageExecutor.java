package com.melvivik.qa.notifications.ziggyfw.batchMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.PostBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Fills in a default path and a JSON body, sends a Create Batch Message call and parses the
 * created message from the response.
 */
public class PostBatchMessageExecutor<T extends PostBatchMessageContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    /**
     * Initializes this instance of {@link Executor} to perform a Create Batch Message API call.
     *
     * @param notificationsExecutor      a {@link NotificationsExecutor}
     * @param validators a list of {@link Validator}s
     */
    @Inject
    public PostBatchMessageExecutor(List<Validator<PostBatchMessageContext>> validators, NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        this.validators = new ArrayList<>();
        for (Validator<PostBatchMessageContext> validator : validators) {
            this.validators.add((Validator<T>) validator);
        }
    }

    /**
     * Returns true if Executor can be executed based on current information/input present in the specified Context, else returns false
     *
     * @param context the context
     * @return true if Executor can be executed based on current information/input present in the specified Context, else returns false
     */
    @Override
    public boolean canExecute(T context) {
        return notificationsExecutor.canExecute(context);
    }

    /**
     * Executes a Create Batch Message API call with the specified context.
     *
     * @param context the context
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    @Override
    public void execute(T context) throws Exception {
        //Set request path
        if (StringUtils.isBlank(context.getRequestPath())) {
            // A path already set by the caller is kept. Only a blank path (null, empty or
            // whitespace) gets the default.
            context.setRequestPath("/batchmessages");
        }

        //Set request body
        if (StringUtils.isBlank(context.getRequestBody())) {
            // The body is getNewBatchMessage() serialized by the injected mapper. If the caller
            // already set a body, the new batch message is not serialized at all.
            context.setRequestBody(mapper.writeValueAsString(context.getNewBatchMessage()));
        }

        notificationsExecutor.execute(context);

        // Only a 202 response is parsed. Any other code leaves the returned batch message as it
        // was, so callers must check the response code before using it.
        if (context.getReturnedHttpResponseCode() == 202) {
            //Parse response and store in Context for later access
            context.setReturnedBatchMessage(mapper.readValue(context.getReturnedResponseBodyAsJSON().toString(), BatchMessage.class));
        }
    }

    /**
     * Retrieves a list of Validators to be used to validate the API call for this Executor.  They will be either called in order or in parallel depending on the {@link com.melvivik.qa.common.ziggyfw.executors.Executor} implementation of this Executor.
     *
     * @return a list of Validators
     */
    public List<Validator<T>> getValidators() {
        // This executor's own validators come first, then the shared ones. Read and Delete put the
        // shared ones first.
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(validators);
        allValidators.addAll(notificationsExecutor.getValidators());
        return allValidators;
    }
}
