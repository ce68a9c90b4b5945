/*
 * Adds auth and Accept headers to a mobile request context, then sends it through the wrapped
 * RestExpressExecutor. Failures whose message marks a timeout or an aborted request are retried;
 * the pause and the retry limit come from the context's configuration. Any other failure is
 * wrapped and rethrown at once. canExecute and the validators are the delegate's own.
 */
package com.melvivik.qa.notifications.ziggyfw.common.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.executors.RestExpressExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.MobileContext;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.message.BasicHeader;

public class MobileExecutor<T extends MobileContext> implements Executor<T> {
    private RestExpressExecutor<T> restExpressExecutor;

    @Inject
    public MobileExecutor(RestExpressExecutor<T> restExpressExecutor) {
        this.restExpressExecutor = restExpressExecutor;
    }

    @Override
    public boolean canExecute(T context) {
        return restExpressExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // A raw token starting with "Bearer" goes in the Authorization header, and no space is
        // needed after it; any other value goes in X-Authorization.
        if (context.getAuthorizationToken() != null) {
            if (context.getAuthorizationToken().startsWith("Bearer")) {
                context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthorizationToken()));
            } else {
                context.getRequestHeaders().add(new BasicHeader("X-Authorization", context.getAuthorizationToken()));
            }
        }
        // The AuthToken object is checked separately and needs "Bearer " with a trailing space;
        // when both tokens are set, two auth headers are sent.
        if (context.getAuthToken() != null) {
            if (context.getAuthToken().getToken().startsWith("Bearer ")) {
                context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthToken().getToken()));
            } else {
                context.getRequestHeaders().add(new BasicHeader("X-Authorization", context.getAuthToken().getToken()));
            }
        }
        // Always add Accept header to accept everything from services
        context.getRequestHeaders().add(new BasicHeader("Accept", "*/*"));

        Configuration configuration = context.getConfiguration();
        // maxRetry and retryPause are read from the context's configuration under
        // retryConfigValues; retryPause is handed to Thread.sleep, so it counts milliseconds.
        int maxRetry = configuration.getInt("retryConfigValues/maxRetry", 2);
        int count = 0;
        int retryPause = configuration.getInt("retryConfigValues/retryPause", 1000);

        boolean doRetry = true;
        while (doRetry) {
            try {
                // The pause runs only before a retry, never before the first attempt.
                if (count > 0) {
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
                    // count is checked before it is raised. With maxRetry 2, failures push count
                    // 0→1→2→3, and the fourth retryable failure throws, so four attempts are made
                    // in all.
                    if (count > maxRetry) {
                        throw new Exception("Reached maximum retries", e);
                    }
                    count++;
                } else {
                    // A null message, or any text without the two phrases, counts as non-retryable
                    // and is wrapped in an ExecutionException.
                    throw new ExecutionException("Failed trying to execute ", e);
                }
            }
        }

    }

    public List<Validator<T>> getValidators() {
        return restExpressExecutor.getValidators();
    }
}
