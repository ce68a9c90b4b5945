/*
 * Reads aggregated notifications for a product type and recipient through the injected list
 * executor. On a 200 answer it maps the embedded entries into AggregatedNotification objects and
 * records the response's self link. The embedded entry may be a JSON array or a single object, and
 * both shapes are handled. The context holds one returned notification, so with an array the last
 * element is what remains. Validation combines the list executor's validators with
 * ReadAggregatedNotificationByProductValidator.
 */
package com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.contexts.ReadAggregatedNotificationByProductContext;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.datastructures.AggregatedNotification;
import com.melvivik.qa.notifications.ziggyfw.aggregatedNotifications.validators.ReadAggregatedNotificationByProductValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ReadAggregatedNotificationByProductExecutor<T extends ReadAggregatedNotificationByProductContext> implements Executor<T> {

    private NotificationsListExecutor<T> notificationListExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;
    
    @Inject
    public ReadAggregatedNotificationByProductExecutor(NotificationsListExecutor<T> notificationListExecutor, ObjectMapper mapper) {
        this.notificationListExecutor = notificationListExecutor;
        this.mapper = mapper;
        this.validators = new ArrayList();
        // This is the only validator the class adds on top of the list executor's.
        this.validators.add(new ReadAggregatedNotificationByProductValidator());
    }

    @Override
    public boolean canExecute(T context) {
        return this.notificationListExecutor.canExecute(context);
    }
    
    @Override
    public void execute(T context) throws Exception {
        if (StringUtils.isBlank(context.getRequestPath())) {
            // Product type "email" and recipient "r1" give
            // "/notificationsforaggregation/producttype/email/recipient/r1". A path set beforehand
            // is left untouched.
            context.setRequestPath("/notificationsforaggregation/producttype/" + context.getProductType() + "/recipient/" + context.getRecipientId());
        }      
        this.notificationListExecutor.execute(context);
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject retWholeJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            // Expects an "_embedded" object in the body and reads the
            // "usernotificationsforaggregations" entry from it.
            JSONObject returnedJsonObject = (JSONObject) retWholeJson.get("_embedded");
            // The entry arrives as a JSONArray when several items are returned, and otherwise as a
            // single JSONObject. The branch handles each shape.
            if (returnedJsonObject.get("usernotificationsforaggregations") instanceof JSONArray) {
                JSONArray returnedJsonArray = (JSONArray) returnedJsonObject.get("usernotificationsforaggregations");
                for (Object itemObj : returnedJsonArray) {
                    AggregatedNotification aggregatedNotification = mapper.readValue(((JSONObject) itemObj).toJSONString(), AggregatedNotification.class);
                    // Each item overwrites the previous one. With three items the third is kept,
                    // and an empty array leaves the returned notification unset.
                    context.setReturnedAggregatedNotification(aggregatedNotification);
                }
            } else {
                JSONObject jsonObject = (JSONObject) returnedJsonObject.get("usernotificationsforaggregations");              
                // A single embedded object is parsed directly from its JSON string.
                context.setReturnedAggregatedNotification(mapper.readValue(jsonObject.toJSONString(), AggregatedNotification.class));
            }
            JSONObject retWholeJson1 = (JSONObject) context.getReturnedResponseBodyAsJSON();
            // Expects "_links.self.href" as a string; it is stored as the returned self link.
            JSONObject returnedLink = (JSONObject) retWholeJson1.get("_links");
            returnedLink = (JSONObject) returnedLink.get("self");
            context.setReturnedSelfLink((String) returnedLink.get("href"));
        }
    }

    public List<Validator<T>> getValidators() {
        // The result is a new list each call: the list executor's validators first, then this
        // class's own.
        List<Validator<T>> allValidators = new ArrayList();
        allValidators.addAll(this.notificationListExecutor.getValidators());
        allValidators.addAll(this.validators);
        return allValidators;
    }
}
