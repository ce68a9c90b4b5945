/*
 * Sends a notifications list request. It adds auth headers, turns the context's filters into one
 * filter query parameter, adds an Accept header and calls the wrapped RestExpressListExecutor.
 * Timeouts and aborted requests are retried just as in the single-item executors. A static helper
 * lets callers copy the items under _embedded in the list answer into the context's returned
 * items, mapped with Jackson. Validators and canExecute come from the delegate.
 */
package com.melvivik.qa.notifications.ziggyfw.common.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.executors.RestExpressListExecutor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Filter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.message.BasicHeader;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class NotificationsListExecutor<T extends NotificationsListContext<?>> implements Executor<T> {
    private final RestExpressListExecutor<T> restExpressListExecutor;

    @Inject
    public NotificationsListExecutor(RestExpressListExecutor<T> restExpressListExecutor) {
        this.restExpressListExecutor = restExpressListExecutor;
    }

    @Override
    public boolean canExecute(T context) {
        return restExpressListExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        if (context.getAuthorizationToken() != null) {
            // A token starting with "Bearer" goes in Authorization and any other in
            // X-Authorization; the AuthToken check below instead needs "Bearer " with a space.
            if (context.getAuthorizationToken().startsWith("Bearer")) {
                context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthorizationToken()));
            } else {
                context.getRequestHeaders().add(new BasicHeader("X-Authorization", context.getAuthorizationToken()));
            }
        }
        if (context.getAuthToken() != null) {
            if (context.getAuthToken().getToken().startsWith("Bearer ")) {
                context.getRequestHeaders().add(new BasicHeader("Authorization", context.getAuthToken().getToken()));
            } else {
                context.getRequestHeaders().add(new BasicHeader("X-Authorization", context.getAuthToken().getToken()));
            }
        }
        //Filter values - create query parameter
        if (context.getFilters() != null && context.getFilters().size() > 0) {
            //if filters are not empty, then create filters
            StringBuilder filterString = new StringBuilder();
            // Filters join in list order as name::value pairs. The first gets the "filter=" prefix
            // and later ones follow %7C, the URL-encoded pipe; for example, (status, new) then
            // (type, push) give filter=status::new%7Ctype::push.
            for (Filter filter : context.getFilters()) {
                if (filterString.length() == 0) {
                    filterString.append("filter=");
                } else {
                    filterString.append("%7C");
                }
                // Names and values are inserted as they are, with no further encoding, and a null
                // name or value shows as the text null.
                filterString.append(String.format("%s::%s", filter.getName(), filter.getValue()));
            }
            // The whole filter string becomes one entry in the query list; a null or empty filter
            // list adds nothing.
            context.getRequestQuery().add(filterString.toString());
        }
        // Always add Accept header to accept everything from services
        context.getRequestHeaders().add(new BasicHeader("Accept", "*/*"));


        Configuration configuration = context.getConfiguration();
        int maxRetry = configuration.getInt("retryConfigValues/maxRetry", 2);
        int count = 0;
        // retryPause feeds Thread.sleep, so it counts milliseconds.
        int retryPause = configuration.getInt("retryConfigValues/retryPause", 1000);

        boolean doRetry = true;
        while (doRetry) {
            try {
                if (count > 0) {
                    Thread.sleep(retryPause);
                    System.out.println("Retrying " + count);
                }

                restExpressListExecutor.execute(context);
                //if success, break;
                doRetry = false;
            } catch (Exception e) {
                System.out.println("Exception Caught " + e.getMessage());
                // only timeouts and aborted requests are retried
                if (e.getMessage() != null && (e.getMessage().contains("failed to respond") || e.getMessage().contains("Request aborted"))) {
                    // The limit is tested before count rises, so maxRetry 2 allows four attempts:
                    // the fourth retryable failure finds count at 3 and throws.
                    if (count > maxRetry) {
                        throw new Exception("Reached maximum retries", e);
                    }
                    count++;
                } else {
                    // Failures with a null message or other text are not retried.
                    throw new ExecutionException("Failed trying to execute ", e);
                }
            }
        }
    }

    public List<Validator<T>> getValidators() {
        return restExpressListExecutor.getValidators();
    }

    /**
     * Adds the items of a list answer to the context's returned items: those under _embedded.key,
     * which holds either an array or a lone object.
     */
    public static <I> void addEmbeddedItems(NotificationsListContext<I> context, ObjectMapper mapper, String key, Class<I> itemClass)
            throws IOException {
        // The response body must be a JSON object; an answer without _embedded, or without the key
        // inside it, adds nothing.
        JSONObject embedded = (JSONObject) ((JSONObject) context.getReturnedResponseBodyAsJSON()).get("_embedded");
        if (embedded == null) {
            return;
        }
        Object items = embedded.get(key);
        if (items == null) {
            return;
        }
        // A lone object is wrapped in a one-element list so that both shapes share this loop.
        for (Object item : items instanceof JSONArray ? (JSONArray) items : Collections.singletonList(items)) {
            // Each item must be a JSON object; Jackson reparses its text into itemClass and
            // appends it, so items already in the context's list stay.
            context.getReturnedItems().add(mapper.readValue(((JSONObject) item).toJSONString(), itemClass));
        }
    }
}
