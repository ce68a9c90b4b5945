/*
 * Requests a count of user notifications and turns a successful response into a
 * UserNotificationCount on the context. It sets a default path and adds optional date bounds to
 * the request query, then lets a shared NotificationsListExecutor send the request. Parsing
 * happens only after that call returns a 200 status. canExecute and the base of the validator list
 * come from the delegate.
 */
package com.melvivik.qa.notifications.ziggyfw.usernotifications.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.contexts.ListUserNotificationCountContext;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures.UserNotificationCount;
import com.melvivik.qa.notifications.ziggyfw.usernotifications.validators.ListUserNotificationCountValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ListUserNotificationCountExecutor<T extends ListUserNotificationCountContext> implements Executor<T> {
    private NotificationsListExecutor<T> notificationsListExecutor;
    private List<Validator<T>> validators;
    private ObjectMapper mapper;

    @Inject
    public ListUserNotificationCountExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;
        this.mapper = mapper;
        // The count check is always present: one ListUserNotificationCountValidator, built here
        // rather than injected.
        validators = new ArrayList<>();
        validators.add(new ListUserNotificationCountValidator());
    }

    /**
     * Returns a new list with the delegate's validators first, followed by the count validator.
     */
    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<>();
        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;

    }

    @Override
    public boolean canExecute(T context) {
        return notificationsListExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // A path already set on the context is kept; only a blank one becomes
        // "/counts/usernotifications".
        if (StringUtils.isBlank(context.getRequestPath())) {
            context.setRequestPath("/counts/usernotifications");
        }

        // Each non-null bound is added as its own query entry using the value's toString, e.g. an
        // after date printing as "X" becomes "after=X"; a null bound adds nothing.
        if (context.getAfterDate() != null) {
            context.getRequestQuery().add(String.format("after=%s", context.getAfterDate()));
        }

        if (context.getBeforeDate() != null) {
            context.getRequestQuery().add(String.format("before=%s", context.getBeforeDate()));
        }

        notificationsListExecutor.execute(context);

        // For any status other than 200 the returned count is left unset. On 200 the body must be
        // a JSON object; it is written back to a string and read by Jackson into
        // UserNotificationCount.
        if (context.getReturnedHttpResponseCode() == 200) {
            JSONObject userNotificationJson = (JSONObject) context.getReturnedResponseBodyAsJSON();
            context.setReturnedUserNotificationCount((UserNotificationCount) mapper.readValue(userNotificationJson.toJSONString(), UserNotificationCount.class));
        }
    }

}
