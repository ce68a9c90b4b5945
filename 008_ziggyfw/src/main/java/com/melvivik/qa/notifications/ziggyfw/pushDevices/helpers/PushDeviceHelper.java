package com.melvivik.qa.notifications.ziggyfw.pushDevices.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.pushDevices.datastructures.PushDevice;

import java.util.List;

/**
 * Used to perform common device actions.
 */
public interface PushDeviceHelper {

  /**
   * Updates a push device based on modified Push Device data.
   * 
   * @param modifiedPushDevice
   *          Push Device object that contains changed values.
   * @param authenticationToken
   *          Authorization token.
   * @param history
   *          Command stack.
   * @return Updated Push Device.
   * @throws Exception
   *           Exception.
   */
  PushDevice updatePushDevice(PushDevice modifiedPushDevice, String authenticationToken, CommandStack history) throws Exception;

  /**
   * Lists all push devices for particular User.
   * 
   * @param pushDevice
   *          Push Devices that provide information about user and devices.
   * @param authenticationToken
   *          Authorization token.
   * @return List containing all push devices for defined user.
   * @throws Exception
   *           Exception.
   */
  List<PushDevice> listPushDevicesByUser(List<PushDevice> pushDevice, String authenticationToken) throws Exception;

  /**
   * Delete existing Push Device.
   * 
   * @param PushDevice
   *          Push Device to be deleted.
   * @param authenticationToken
   *          Authorization token.
   * @throws Exception
   *           Exception.
   */
  void deletePushDevice(PushDevice PushDevice, String authenticationToken) throws Exception;

  /**
   * Create randomly generated user data for Push Device.
   * 
   * @return Push Device object with random data.
   * @throws Exception
   *           Exception.
   */
  PushDevice createRandomPushDeviceData() throws Exception;
}
