/*
 * Wraps the push device update, list and delete calls for tests. Each method asks
 * NotificationsContextFactory for a context, sets the authorization token, and hands the context
 * to the matching execution driver. The update path also checks with TestNG that the response
 * echoes the request's userId, appId, deviceId and deviceToken. It can then record the executed
 * command in a CommandStack.
 */
package com.melvivik.qa.notifications.ziggyfw.pushDevices.helpers;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.DeletePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.ListPushDevicesByUserContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.contexts.UpdatePushDeviceContext;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers.DeletePushDeviceDriver;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers.ListPushDevicesByUserDriver;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.executiondrivers.UpdatePushDeviceDriver;

import java.util.List;

import org.json.JSONObject;
import org.testng.Assert;

/**
 * Default implementation of {@link PushDeviceHelper} used to perform
 * common push device actions.
 */
public class DefaultPushDeviceHelper implements PushDeviceHelper {

  private final NotificationsContextFactory notificationsContextFactory;

  private final UpdatePushDeviceDriver updatePushDeviceDriver;
  private final ListPushDevicesByUserDriver listPushDevicesByUserDriver;
  private final DeletePushDeviceDriver deletePushDeviceDriver;

  @Inject
  public DefaultPushDeviceHelper(NotificationsContextFactory notificationsContextFactory, UpdatePushDeviceDriver updatePushDeviceDriver,
      ListPushDevicesByUserDriver listPushDevicesByUserDriver, DeletePushDeviceDriver deletePushDeviceDriver) {
    this.notificationsContextFactory = notificationsContextFactory;

    this.updatePushDeviceDriver = updatePushDeviceDriver;
    this.listPushDevicesByUserDriver = listPushDevicesByUserDriver;
    this.deletePushDeviceDriver = deletePushDeviceDriver;

  }

  @Override
  public PushDevice updatePushDevice(PushDevice modifiedPushDevice, String token, CommandStack history) throws Exception {

    UpdatePushDeviceContext updateContext = this.notificationsContextFactory.getPostPushDeviceContext(modifiedPushDevice);
    updateContext.setAuthorizationToken(token);
    Command<UpdatePushDeviceContext> command = updatePushDeviceDriver.execute(updateContext);
    System.out.println("Command :" + command.getContext().getReturnedResponseBody());
    // Both bodies are parsed with org.json. A body that is not a JSON object, or a missing key in
    // either body, throws JSONException before any check passes.
    JSONObject jsonRequestObj = new JSONObject(updateContext.getRequestBody());
    JSONObject jsonResponseObj = new JSONObject(command.getContext().getReturnedResponseBody());
    // A mismatch throws AssertionError, so a failed update is never pushed onto the history.
    Assert.assertEquals(jsonRequestObj.get("userId"), jsonResponseObj.get("userId"));
    Assert.assertEquals(jsonRequestObj.get("appId"), jsonResponseObj.get("appId"));
    Assert.assertEquals(jsonRequestObj.get("deviceId"), jsonResponseObj.get("deviceId"));
    Assert.assertEquals(jsonRequestObj.get("deviceToken"), jsonResponseObj.get("deviceToken"));
    // Passing a null history skips recording.
    if (history != null) {
      history.push(command);
    }

    // After a 200 response the update executor's read-back fills this value. It stays unset if no
    // listed device matched.
    return updateContext.getReturnedPushDevice();
  }

  public PushDevice convertStingToPushDevice(String response) {
    // Gson maps matching JSON field names onto a new PushDevice. A null or empty string yields
    // null.
    PushDevice pushDevice = new Gson().fromJson(response, PushDevice.class);
    return pushDevice;
  }

  @Override
  public List<PushDevice> listPushDevicesByUser(List<PushDevice> expectedPushDevices, String token) throws Exception {

    // The expected devices decide the user: the list executor takes the user id from the first
    // one, or from the context when the list is empty.
    ListPushDevicesByUserContext readContext = this.notificationsContextFactory.getListPushDevicesByUserContext(expectedPushDevices);
    readContext.setAuthorizationToken(token);
    this.listPushDevicesByUserDriver.execute(readContext);
    return readContext.getReturnedItems();
  }

  @Override
  public void deletePushDevice(PushDevice PushDevice, String token) throws Exception {
    // A null device returns without sending any request.
    if (PushDevice == null) {
      return;
    }

    DeletePushDeviceContext deleteContext = this.notificationsContextFactory.getDeletePushDeviceContext(PushDevice);
    deleteContext.setAuthorizationToken(token);
    this.deletePushDeviceDriver.execute(deleteContext);
  }

  @Override
  public PushDevice createRandomPushDeviceData() throws Exception {
    PushDevice pushDevice = new PushDevice();
    // The user id is explicitly null and no app id is set here.
    pushDevice.setUserId(null);
    // The device id and the token each get a fixed prefix followed by a DataGenerator string built
    // from the given letters and digits.
    pushDevice.setDeviceId("QTST-DION-TestDeviceId-"
        + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
    pushDevice.setDeviceToken("QTST-DION-TestToken-"
        + DataGenerator.generateRandomString(10, 20, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
    return pushDevice;
  }

}
