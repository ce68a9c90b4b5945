/*
 * Lists global messages through the shared list executor and handles two response shapes. execute
 * sets "/globalmessages" when no path is set and passes the request to the wrapped executor. On a
 * 200 it reads the body as a JSON object. With an embedded section it collects the
 * "globalmessages" entries; without one it reads the whole body as a single GlobalMessage. Either
 * way the results go to the context's returned items.
 */
package com.melvivik.qa.notifications.ziggyfw.globalMessage.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.contexts.ListGlobalMessagesContext;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.datastructures.GlobalMessage;
import com.melvivik.qa.notifications.ziggyfw.globalMessage.validators.ListGlobalMessagesValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

/**
 * Lists global messages. A caller-set path (e.g. /globalmessages/batches/{batchId}) is kept.
 */
public class ListGlobalMessagesExecutor<T extends ListGlobalMessagesContext> implements Executor<T> {
    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;


    /*****************************
     *        Constructors
     ******************************/

    @Inject
    public ListGlobalMessagesExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;

        // +Initialize Validators
        validators = new ArrayList<>();
        validators.add(new ListGlobalMessagesValidator());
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
            // Blank means null, empty or whitespace; any other path on the context is used as
            // given.
            ctx.setRequestPath("/globalmessages");
        }

        // -Execute
        notificationsListExecutor.execute(ctx);

        // -Parsing the returned response body
        if (ctx.getReturnedHttpResponseCode() == 200) {
            // The body must be a JSON object here; a JSON array or any other type would fail this
            // cast.
            JSONObject returnedJSONObject = (JSONObject) ctx.getReturnedResponseBodyAsJSON();
            // get returns null both when the key is missing and when it holds JSON null, and both
            // cases count as the single-message shape.
            if (returnedJSONObject.get("_embedded") == null) {
                // The batch path answers with the one message itself, not a list wrapper.
                ctx.getReturnedItems().add(mapper.readValue(returnedJSONObject.toJSONString(), GlobalMessage.class));
            } else {
                NotificationsListExecutor.addEmbeddedItems(ctx, mapper, "globalmessages", GlobalMessage.class);
            }
        }
    }

    /**
     * The shared list validators come first, then the list-specific one.
     */
    public List<Validator<T>> getValidators() {
        // Makes a fresh list per call, with the wrapped executor's validators first. The local
        // name hides the field, hence this.validators.
        List<Validator<T>> validators = new ArrayList<>();
        validators.addAll(notificationsListExecutor.getValidators());
        validators.addAll(this.validators);
        return validators;
    }
}
