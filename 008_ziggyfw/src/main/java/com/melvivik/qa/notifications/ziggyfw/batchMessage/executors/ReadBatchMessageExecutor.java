package com.melvivik.qa.notifications.ziggyfw.batchMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.ReadBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.datastructures.BatchMessage;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.validators.ReadBatchMessageValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Sends a Read Batch Message call and, on success, parses the response into a BatchMessage stored
 * on the context.
 */
public class ReadBatchMessageExecutor<T extends ReadBatchMessageContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    /**
     * Initializes this instance of {@link Executor} to perform a Read Batch Message API call.
     *
     * @param notificationsExecutor      a {@link NotificationsExecutor}
     */
    @Inject
    public ReadBatchMessageExecutor(NotificationsExecutor<T> notificationsExecutor, ObjectMapper mapper) {
        this.notificationsExecutor = notificationsExecutor;
        this.mapper = mapper;

        //Set up validator list
        validators = new ArrayList<>();
        // The only own validator is a ReadBatchMessageValidator created here. It cannot be
        // replaced through injection.
        validators.add(new ReadBatchMessageValidator());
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
     * Executes a Read Batch Message API call with the specified context.
     *
     * @param context the context
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    @Override
    public void execute(T context) throws Exception {
        //Set request path
        if (StringUtils.isBlank(context.getRequestPath())) {
            // The default path uses the expected message's id; for example, id "m1" gives
            // "/batchmessages/m1". getExpectedBatchMessage() must be non-null whenever no path was
            // set.
            context.setRequestPath(String.format("/batchmessages/%s", context.getExpectedBatchMessage().getId()));
        }

        notificationsExecutor.execute(context);

        // Only 200 is treated as success here, while a post expects 202. On any other code the
        // returned batch message is left unchanged.
        if (context.getReturnedHttpResponseCode() == 200) {
            // The response JSON is turned back into a string so Jackson can read it as a
            // BatchMessage.
            Object returnedBatchMessageJSONObject = context.getReturnedResponseBodyAsJSON();

            //Parse response and store in Context for later access
            context.setReturnedBatchMessage(mapper.readValue(returnedBatchMessageJSONObject.toString(), BatchMessage.class));
        }
    }

    /**
     * Retrieves a list of Validators to be used to validate the API call for this Executor.  They will be either called in order or in parallel depending on the {@link com.melvivik.qa.common.ziggyfw.executors.Executor} implementation of this Executor.
     *
     * @return a list of Validators
     */
    public List<Validator<T>> getValidators() {
        // The shared validators come first, then ReadBatchMessageValidator.
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
