/*
 * Requests the subscription list for one provider and channel, then turns the response into
 * ProviderSubscription objects on the context. execute sets a default path only if none is preset
 * and delegates the request to NotificationsListExecutor. On HTTP 200 it parses the _embedded
 * providersubscriptions entry, which may be an array or a single object, and reads the self link.
 * The wrapped executor decides canExecute, and getValidators places its validators before the
 * canned ListProviderSubscriptionValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.contexts.ListProviderSubscriptionContext;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.datastructures.ProviderSubscription;
import com.melvivik.qa.notifications.ziggyfw.notificationsStatuses.validators.ListProviderSubscriptionValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ListProviderSubscriptionExecutor<T extends ListProviderSubscriptionContext> implements Executor<T> {
    /**
     * execute reads the response code and body from the context only after this executor has run.
     */
    private    NotificationsListExecutor<T>       notificationListExecutor;
    private      List<Validator<T>>                validators;
    /**
     * Injected, and used to map each returned JSON item onto ProviderSubscription.
     */
    private        ObjectMapper                   mapper;

    @Inject
    public ListProviderSubscriptionExecutor(
            NotificationsListExecutor<T> notificationListExecutor,
            ObjectMapper                 mapper) {
        this.notificationListExecutor = notificationListExecutor;
        this.mapper            = mapper;
        this.validators        = new ArrayList<Validator<T>>();

        // CannedValidators
        this.validators.add(new ListProviderSubscriptionValidator());
    }

    /**
     * Builds a new list on each call, with the wrapped executor's validators first.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();

        allValidators.addAll(notificationListExecutor.getValidators());
        allValidators.addAll(validators);

        return allValidators;
    }

    @Override
    public boolean canExecute(T context) {
        return (notificationListExecutor.canExecute(context));
    }

    @Override
    public void execute(T context) throws Exception {
        String channel  = context.getChannel();
        String provider = context.getProvider();

        // For example, provider p1 and channel sms give
        // /notificationstatuses/providers/p1/channels/sms/subscriptions.
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath( String.format("/notificationstatuses/providers/%s/channels/%s/subscriptions",
                                                  provider, channel));
        }

        // Must run before the response is read below, because the code and body are taken from the
        // context.
        notificationListExecutor.execute(context);

        // Any other status code leaves the returned list and the self link untouched.
        if (context.getReturnedHttpResponseCode() == 200) {
            // A 200 body without an _embedded object or its entry adds no items.
            JSONObject retWholeJson     = (JSONObject)context.getReturnedResponseBodyAsJSON();
            JSONObject returnedJsonObject = (JSONObject)retWholeJson.get("_embedded");

            // The entry may be a JSON array or a single bare object, and each one is mapped
            // through its JSON text. Results are appended to the context's list, which is not
            // cleared first.
            if(returnedJsonObject != null && returnedJsonObject.get("providersubscriptions") instanceof JSONArray) {

                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("providersubscriptions");

                for (Object itemObj : returnedJsonArray) {
                    ProviderSubscription providerSubscription = mapper.readValue(((JSONObject) itemObj).toJSONString(),
                                                                                 ProviderSubscription.class);

                    context.getReturnedProviderSubscriptions().add(providerSubscription);
                }
            } else if (returnedJsonObject != null && returnedJsonObject.get("providersubscriptions") != null) {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("providersubscriptions");
                ProviderSubscription providerSubscription = mapper.readValue(jsonObject.toJSONString(),
                                                                             ProviderSubscription.class);

                context.getReturnedProviderSubscriptions().add(providerSubscription);
            }

            // The self link is read from _links.self.href, which every 200 body is expected to
            // contain. It is set even when no subscriptions were found.
            JSONObject retWholeJson1 = (JSONObject)context.getReturnedResponseBodyAsJSON();
            JSONObject returnedLink  = (JSONObject)retWholeJson1.get("_links");
            returnedLink             = (JSONObject)returnedLink.get("self");

            context.setReturnedSelfLink((String)returnedLink.get("href"));
        }
    }
}
