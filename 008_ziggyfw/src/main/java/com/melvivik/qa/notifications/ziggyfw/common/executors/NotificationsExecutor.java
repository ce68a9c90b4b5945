/*
 * Prepares a notifications request context with auth and Accept headers, then sends it through the
 * wrapped RestExpressExecutor. It loops on failures that look like timeouts or aborted requests.
 * The headers are added once before the loop, so each retry resends the same list, and
 * configuration on the context sets the retry limit and the pause. Applicability and validators
 * come straight from the delegate.
 */
package com.melvivik.qa.notifications.ziggyfw.common.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.executors.RestExpressExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsContext;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.message.BasicHeader;

public class NotificationsExecutor<T extends NotificationsContext> implements Executor<T> {
    private RestExpressExecutor<T> restExpressExecutor;

    @Inject
    public NotificationsExecutor(RestExpressExecutor<T> restExpressExecutor) {
        this.restExpressExecutor = restExpressExecutor;
    }

    @Override
    public boolean canExecute(T context) {
        return restExpressExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (context.getAuthorizationToken() != null) {
            // "Bearer" is matched without a space here, so such tokens go in Authorization;
            // everything else goes in X-Authorization.
            if (context.getAuthorizationToken().startsWith("Bearer")) {
                context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthorizationToken()));
            } else {
                context.getRequestHeaders().add(new BasicHeader("X-Authorization", context.getAuthorizationToken()));
            }
        }
        if (context.getAuthToken() != null) {
            // This check wants "Bearer " with a space; both token sources may add headers, giving
            // two auth headers when both are set.
            if (context.getAuthToken().getToken().startsWith("Bearer ")) {
                context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthToken().getToken()));
            } else {
                context.getRequestHeaders().add(new BasicHeader("X-Authorization", context.getAuthToken().getToken()));
            }
        }
        // Always add Accept header to accept everything from services
        context.getRequestHeaders().add(new BasicHeader("Accept", "*/*"));

        Configuration configuration = context.getConfiguration();
        int maxRetry = configuration.getInt("retryConfigValues/maxRetry", 2);
        int count = 0;
        // retryPause is handed to Thread.sleep, so it is in milliseconds.
        int retryPause = configuration.getInt("retryConfigValues/retryPause", 1000);

        boolean doRetry = true;
        while (doRetry) {
            try {
                if (count > 0) {
                    // Skipped on the first pass because count is still 0.
                    Thread.sleep(retryPause);
                    System.out.println("Retrying " + count);
                }
                restExpressExecutor.execute(context);
                //if success, break;
                doRetry = false;
            } catch (Exception e) {
                System.out.println("Exception Caught " + e.getMessage());
                // only timeouts and aborted requests are retried
                if (e.getMessage() != null && (e.getMessage().contains("failed to respond") || e.getMessage().contains("Request aborted"))) {
                    // With maxRetry 2, the first three retryable failures raise count to 3. The
                    // fourth then meets 3 > 2 and throws, so at most four attempts are made.
                    if (count > maxRetry) {
                        throw new Exception("Reached maximum retries", e);
                    }
                    count++;
                } else {
                    throw new ExecutionException("Failed trying to execute ", e);
                }
            }
        }

    }

    public List<Validator<T>> getValidators() {
        return restExpressExecutor.getValidators();
    }
}
