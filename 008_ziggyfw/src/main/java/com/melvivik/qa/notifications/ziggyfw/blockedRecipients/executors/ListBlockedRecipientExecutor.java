/*
 * Lists blocked recipients through the shared list executor and collects them as BlockedRecipient
 * objects on the context. A request path is derived from the context's filters unless one is
 * already set. A 200 response is mapped into the context's returned items whether it holds one
 * recipient or many. Other status codes add nothing. getValidators adds a
 * ListBlockedRecipientValidator to the base executor's validators.
 */
package com.melvivik.qa.notifications.ziggyfw.blockedRecipients.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.contexts.ListBlockedRecipientContext;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.datastructures.BlockedRecipient;
import com.melvivik.qa.notifications.ziggyfw.blockedRecipients.validators.ListBlockedRecipientValidator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Lists blocked recipients by id, recipient id, channel type or channel type and sub classification.
 */
public class ListBlockedRecipientExecutor<T extends ListBlockedRecipientContext> implements Executor<T> {
    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;


    /*****************************
     *        Constructors
     ******************************/

    @Inject
    public ListBlockedRecipientExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;

        // +Initialize Validators
        validators = new ArrayList<>();
        // The validator list is fixed at construction and holds only the list validator; nothing
        // injected is added.
        validators.add(new ListBlockedRecipientValidator());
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
            // The filters are tried in precedence order: id, then recipient id, then channel type
            // alone, then channel type with sub classification. For example, when both id 7 and a
            // recipient id are set, the path is /blockedrecipients/7. If none is set, the path
            // stays blank.
            if (ctx.getId() != null) {
                ctx.setRequestPath("/blockedrecipients/" + ctx.getId());
            } else if (ctx.getRecipientId() != null) {
                ctx.setRequestPath("/blockedrecipients/recipients/" + ctx.getRecipientId());
            } else if ((ctx.getChannelType() != null) && (ctx.getSubClassification() == null)) {
                ctx.setRequestPath("/blockedrecipients/channels/" + ctx.getChannelType());
            } else if ((ctx.getChannelType() != null) && (ctx.getSubClassification() != null)) {
                ctx.setRequestPath("/blockedrecipients/channels/" + ctx.getChannelType() + "/types/" + ctx.getSubClassification());
            }
        }

        // -Execute
        notificationsListExecutor.execute(ctx);

        // -Parsing the returned response body
        if (ctx.getReturnedHttpResponseCode() == 200) {
            // Parsing happens only on 200, and the body is assumed to be a JSON object; items are
            // appended to whatever the context's list already holds.
            JSONObject retWholeJson = (JSONObject) ctx.getReturnedResponseBodyAsJSON();
            // Lists come wrapped in an "_embedded" object; the id path answers with the one
            // recipient itself.
            JSONObject returnedJsonObject = (JSONObject) retWholeJson.get("_embedded");
            // With no "_embedded" key, the whole body is mapped as a single recipient.
            if (returnedJsonObject == null) {
                ctx.getReturnedItems().add(mapper.readValue(retWholeJson.toJSONString(), BlockedRecipient.class));
            } else if (returnedJsonObject.get("blockedrecipients") instanceof JSONArray) {
                // +Add BlockedRecipients from JSON array
                // An array holds several recipients. Each element is mapped separately and
                // appended in response order.
                JSONArray itemArray = (JSONArray) returnedJsonObject.get("blockedrecipients");
                for (Object itemObj : itemArray) {
                    BlockedRecipient blockedRecipient = mapper.readValue(((JSONObject) itemObj).toJSONString(), BlockedRecipient.class);
                    ctx.getReturnedItems().add(blockedRecipient);
                }
            } else { // +Add blockedRecipient from JSON object
                // When "blockedrecipients" is a single object rather than an array, that object
                // becomes the one added item.
                JSONObject itemJson = (JSONObject) returnedJsonObject.get("blockedrecipients");
                BlockedRecipient blockedRecipient = mapper.readValue(itemJson.toJSONString(), BlockedRecipient.class);
                ctx.getReturnedItems().add(blockedRecipient);
            }
        }
    }

    /**
     * Returns a new list with the base list executor's validators first, then
     * ListBlockedRecipientValidator.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(notificationsListExecutor.getValidators());
        validators.addAll(this.validators);
        return validators;
    }
}
