/*
 * Deletes one push device by giving the shared notifications executor that device's path and
 * letting it send the request. Readiness checks and sending are left to the shared executor; this
 * class adds only the path and its own validators.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.executors;

import com.google.inject.Inject;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.notifications.ziggyfw.common.executors.NotificationsExecutor;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;

import java.util.ArrayList;
import java.util.List;

public class DeletePushDeviceExecutor<T extends DeletePushDeviceContext> implements Executor<T> {

  private NotificationsExecutor<T> notificationsExecutor;
  private List<Validator<T>> validators;

  @Inject
  public DeletePushDeviceExecutor(NotificationsExecutor<T> notificationsExecutor, List<Validator<DeletePushDeviceContext>> validators) {
    this.notificationsExecutor = notificationsExecutor;

    this.validators = new ArrayList<>();
    for (Validator<DeletePushDeviceContext> validator : validators) {
      this.validators.add((Validator<T>) validator);
    }
  }

  @Override
  public boolean canExecute(T context) {
    return notificationsExecutor.canExecute(context);
  }

  @Override
  public void execute(T context) throws Exception {
    // The path is overwritten on every call, even if one was already set, so a device with id 42
    // always goes to "/pushdevices/42". The device must already be set on the context.
    context.setRequestPath(String.format("/pushdevices/%s", context.getPushDevice().getId()));
    notificationsExecutor.execute(context);
  }

  /**
   * Shared validators come first, then the delete-specific ones, in a fresh list built on each
   * call.
   */
  public List<Validator<T>> getValidators() {
    List<Validator<T>> allValidators = new ArrayList<Validator<T>>();
    allValidators.addAll(notificationsExecutor.getValidators());
    allValidators.addAll(validators);

    return allValidators;
  }
}
