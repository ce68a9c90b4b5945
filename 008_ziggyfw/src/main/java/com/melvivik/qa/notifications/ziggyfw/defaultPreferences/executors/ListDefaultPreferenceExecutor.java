/*
 * Lists the default preferences of one product type and category through the shared notifications
 * list executor. A request path is built from those two values only when none was set, and then
 * the call is delegated. On HTTP 200, a static helper on the list executor reads the embedded
 * items named "defaultpreferences" as DefaultPreference objects. Validation combines the list
 * executor's validators with a fixed list validator.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ListDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.validators.ListDefaultPreferenceValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ListDefaultPreferenceExecutor<T extends ListDefaultPreferenceContext> implements Executor<T> {

    private final NotificationsListExecutor<T> notificationsListExecutor;
    private final List<Validator<T>> validators;
    private final ObjectMapper mapper;

    @Inject
    public ListDefaultPreferenceExecutor(NotificationsListExecutor<T> notificationsListExecutor, ObjectMapper mapper) {
        this.notificationsListExecutor = notificationsListExecutor;
        validators = new ArrayList<Validator<T>>();
        // Unlike the update and post executors, this one does not inject its validators; a single
        // ListDefaultPreferenceValidator is created per executor and cast to T.
        validators.add((Validator<T>) new ListDefaultPreferenceValidator());

        this.mapper = mapper;
    }

    @Override
    public boolean canExecute(T context) {
        return notificationsListExecutor.canExecute(context);
    }

    @Override
    public void execute(T context) throws Exception {
        // if the request path is already set, then the user has built it
        // by themselves. Otherwise, we will need to build it.
        if(StringUtils.isBlank(context.getRequestPath())&&context.getCategory()!=null&&context.getProductType()!=null){
          // For example, product type sms and category alerts give
          // /defaultpreferences/products/sms/categories/alerts; if either is null and no path is
          // set, the path stays blank.
          context.setRequestPath("/defaultpreferences/products/" + context.getProductType() + "/categories/" + context.getCategory());
        }
        
        notificationsListExecutor.execute(context);

        // Any other status, such as 404, skips item extraction.
        if (context.getReturnedHttpResponseCode()==200) {
          NotificationsListExecutor.addEmbeddedItems(context, mapper, "defaultpreferences", DefaultPreference.class);
        }
    }

    public List<Validator<T>> getValidators() {
        List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
        // List-executor validators come first, then the fixed one; a new list is built on each
        // call.
        allValidators.addAll(notificationsListExecutor.getValidators());
        allValidators.addAll(validators);
        return allValidators;
    }
}
