/*
 * Lists a user's push devices through the shared list executor, then copies the parsed items and
 * the self link into the context. The request path is built only when the test has not set one.
 * The user id comes from the first expected device, or from the context when none are expected.
 * Results are read only after a 200 response; any other code leaves them untouched.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsListExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.validators.ListPushDevicesByUserValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONObject;

public class ListPushDevicesByUserExecutor<T extends ListPushDevicesByUserContext> implements Executor<T> {

  private NotificationsListExecutor<T> notificationsExecutor;
  private List<Validator<T>> validators;
  private ObjectMapper mapper;

  @Inject
  public ListPushDevicesByUserExecutor(NotificationsListExecutor<T> notificationsExecutor, ObjectMapper objectMapper) {
    this.notificationsExecutor = notificationsExecutor;
    this.mapper = objectMapper;

    this.validators = new ArrayList<>();
    // Validators are not injected here. This list holds only a ListPushDevicesByUserValidator,
    // which getValidators places after the shared ones.
    this.validators.add(new ListPushDevicesByUserValidator());
  }

  public List<Validator<T>> getValidators() {
    List<Validator<T>> allValidators = new ArrayList<>();
    allValidators.addAll(this.notificationsExecutor.getValidators());
    allValidators.addAll(this.validators);

    return allValidators;
  }

  @Override
  public boolean canExecute(T context) {
    return this.notificationsExecutor.canExecute(context);
  }

  @Override
  public void execute(T context) throws Exception {
    String userId = "";

    if (StringUtils.isBlank(context.getRequestPath())) {
      if (context.getExpectedPushDevices().size() < 1) {
        //Retrieving push devices for nonexistent user. User Id should be stored in context.
        userId = context.getUserId();
      } else {
        //Retrieving push devices for existent user. User Id can be retrieved from expected push devices.
        userId = context.getExpectedPushDevices().get(0).getUserId();
      }

      // With no expected devices and a context user id of "u1", or with a first expected device
      // whose user id is "u1", the path becomes "/pushdevices/users/u1".
      context.setRequestPath(String.format("/pushdevices/users/%s", userId));
    }

    notificationsExecutor.execute(context);

    //Read response body into returned items
    if (context.getReturnedHttpResponseCode() == 200) {
      // The embedded list is parsed with the injected Jackson mapper, keyed by "pushDevices" and
      // typed as PushDevice.
      NotificationsListExecutor.addEmbeddedItems(context, mapper, "pushDevices", PushDevice.class);

      //at -> _links -> self / href value
      JSONObject jsonObj = (JSONObject) context.getReturnedResponseBodyAsJSON();
      // Each step casts to JSONObject, so the body needs objects at _links and _links.self before
      // the href string can be read.
      jsonObj = (JSONObject) jsonObj.get("_links");
      jsonObj = (JSONObject) jsonObj.get("self");
      context.setReturnedSelfLink((String) jsonObj.get("href"));
    }
  }
}
