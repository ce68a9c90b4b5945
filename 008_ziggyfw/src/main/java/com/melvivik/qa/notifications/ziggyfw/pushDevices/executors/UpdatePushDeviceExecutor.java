/*
 * Updates a push device, then reads it back. The path defaults to "/pushdevices" and the body to
 * the modified device serialized by Jackson, each only when the test left it blank, so preset
 * values are sent as they are. After a 200 response it lists the owner's devices and stores the
 * one matching the modified device's app id and device id.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.helpers.DefaultPushDeviceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UpdatePushDeviceExecutor<T extends UpdatePushDeviceContext> implements Executor<T> {

  private NotificationsExecutor<T> notificationsExecutor;
  private List<Validator<T>> validators;
  private ObjectMapper mapper = new ObjectMapper();

  @Inject
  public UpdatePushDeviceExecutor(
      List<Validator<UpdatePushDeviceContext>> postPushDeviceValidators,
      NotificationsExecutor<T> notificationsExecutor,
      ObjectMapper objectMapper) {
    this.notificationsExecutor = notificationsExecutor;
    this.mapper = objectMapper;

    this.validators = new ArrayList<>();
    for (Validator<UpdatePushDeviceContext> validator : postPushDeviceValidators) {
      // Unchecked cast from validators typed for the base context. The copy means later changes to
      // the injected list do not reach this executor.
      this.validators.add((Validator<T>) validator);
    }
  }

  @Override
  public boolean canExecute(T context) {
    return notificationsExecutor.canExecute(context);
  }

  @Override
  public void execute(T context) throws Exception {
    if (StringUtils.isBlank(context.getRequestPath())) {
      context.setRequestPath("/pushdevices");
    }

    if (StringUtils.isBlank(context.getRequestBody())) {
      context.setRequestBody(mapper.writeValueAsString(context.getModifiedPushDevice()));
    }

    notificationsExecutor.execute(context);

    if (context.getReturnedHttpResponseCode() == 200) {
      DefaultPushDeviceHelper pushDeviceHelper = InjectorFactory.getInjector().getInstance(DefaultPushDeviceHelper.class);

      // A single-element expected list makes the list executor take the user id from the modified
      // device, so the listing covers that device's owner.
      List<PushDevice> expectedList = new ArrayList<PushDevice>(Arrays.asList(context.getModifiedPushDevice()));
      List<PushDevice> deviceList;

      // An explicit authorization token takes precedence. Otherwise the token inside the context's
      // auth token object is used.
      if (context.getAuthorizationToken() != null) {
        deviceList = pushDeviceHelper.listPushDevicesByUser(expectedList, context.getAuthorizationToken());
      } else {
        deviceList = pushDeviceHelper.listPushDevicesByUser(expectedList, context.getAuthToken().getToken());
      }
      // The first match ends the method. For example, with app id "A" and device id "D", listed
      // devices (A,X) then (A,D) select the second. If nothing matches, the returned device stays
      // unset.
      for (int i = 0; i < deviceList.size(); i++) {
        if (deviceList.get(i).getAppId().equals(context.getModifiedPushDevice().getAppId())
            && deviceList.get(i).getDeviceId().equals(context.getModifiedPushDevice().getDeviceId())) {
          context.setReturnedPushDevice(deviceList.get(i));
          return;
        }
      }
    }
  }

  public List<Validator<T>> getValidators() {
    List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
    // Here the update validators come before the shared ones.
    allValidators.addAll(validators);
    allValidators.addAll(notificationsExecutor.getValidators());

    return allValidators;
  }

}
