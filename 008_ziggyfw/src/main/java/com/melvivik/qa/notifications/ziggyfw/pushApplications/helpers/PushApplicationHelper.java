/*
 * Declares the push application test helper: a random data builder, one call for each service
 * operation (post, read, list by app name, update, delete), each taking an authorization token,
 * and a random contact details builder. Post and update also accept an expected status, and post
 * accepts a CommandStack for recording its call.
 */
package com.melvivik.qa.notifications.ziggyfw.pushApplications.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

import java.util.List;

import org.json.JSONException;
import org.json.simple.JSONObject;

public interface PushApplicationHelper
{
    PushApplication createRandomPushApplication() throws Exception;
    PushApplication postPushApplication(PushApplication newPushApplication, String token, CommandStack history, Integer expectedStatus) throws Exception;
    PushApplication readPushApplication(PushApplication expectedPushApplication, String token) throws Exception;
    List<PushApplication> listPushApplicationsByAppName(List<PushApplication> expectedPushApplications, String token) throws Exception;
    PushApplication updatePushApplication(PushApplication modifiedPushApplication, String token, Integer expectedStatus) throws Exception;
    void deletePushApplication(PushApplication pushApplication, String token) throws Exception;

    JSONObject getRandomContactDetails() throws JSONException;
}
