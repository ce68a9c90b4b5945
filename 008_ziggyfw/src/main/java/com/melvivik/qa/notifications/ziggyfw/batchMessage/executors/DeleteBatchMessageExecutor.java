package com.melvivik.qa.notifications.ziggyfw.batchMessage.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.batchMessage.contexts.DeleteBatchMessageContext;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the delete request path, then hands the call and its validation to the shared
 * NotificationsExecutor.
 */
public class DeleteBatchMessageExecutor<T extends DeleteBatchMessageContext> implements Executor<T> {
    private NotificationsExecutor<T> notificationsExecutor;
    private List<Validator<T>> validators;

    /**
     * Initializes this instance of {@link Executor} to perform a Delete Batch Message API call.
     *
     * @param notificationsExecutor      a {@link NotificationsExecutor}
     * @param validators a list of {@link Validator}s
     */
    @Inject
    public DeleteBatchMessageExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeleteBatchMessageContext>> validators) {
        this.notificationsExecutor = notificationsExecutor;

        // The validators are copied into a new list, so later changes to the injected list do not
        // affect this executor.
        this.validators = new ArrayList<>();
        for (Validator<DeleteBatchMessageContext> validator : validators) {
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
     * Executes a Delete Batch Message API call with the specified context.
     *
     * @param context the context
     * @throws Exception if an error occurs and the actions performed by this function should not be undone/rolled back or test execution should be halted
     */
    @Override
    public void execute(T context) throws Exception {
        // The path is always overwritten here, even if one was already set. A batch id takes
        // precedence, and the message id is then not read. For example, batch id "b1" gives
        // "/batchmessages/batches/b1". Without a batch id, getBatchMessage() must be non-null.
        if (context.getBatchId() != null) {
            //Set request path
            context.setRequestPath(String.format("/batchmessages/batches/%s", context.getBatchId()));
        } else {
            //Set request path
            context.setRequestPath(String.format("/batchmessages/%s", context.getBatchMessage().getId()));
        }

        notificationsExecutor.execute(context);
    }

    /**
     * Retrieves a list of Validators to be used to validate the API call for this Executor.  They will be either called in order or in parallel depending on the {@link com.melvivik.qa.common.ziggyfw.executors.Executor} implementation of this Executor.
     *
     * @return a list of Validators
     */
    public List<Validator<T>> getValidators() {
        // The shared NotificationsExecutor validators come first, then this executor's own.
        // PostBatchMessageExecutor uses the opposite order.
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
