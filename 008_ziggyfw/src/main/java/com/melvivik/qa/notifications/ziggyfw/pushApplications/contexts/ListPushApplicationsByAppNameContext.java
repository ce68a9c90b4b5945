package com.melvivik.qa.notifications.ziggyfw.pushApplications.contexts;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.melvivik.qa.notifications.ziggyfw.common.contexts.NotificationsListContext;
import com.melvivik.qa.notifications.ziggyfw.pushApplications.datastructures.PushApplication;

import java.util.List;

/**
 * Context for this datastructure.
 *
 */
public class ListPushApplicationsByAppNameContext extends NotificationsListContext<PushApplication> {

  /**
   * Filled from the assisted constructor argument and compared against the listed results.
   */
  private List<PushApplication> expectedPushApplications;
  /**
   * Not set by the constructor, so callers must set it before the request is built.
   */
  private String pushAppName;

  /**
   * Holds the self link of the response returned by the list call; it is empty until that call has
   * run.
   */
  private String returnedSelfLink;

  /**
   * This class is used to define all of the information needed to find a push application
   * by application name and verify the response.
   *
   * @param expected
   *   These are the expected push applications
   * @throws Exception
   *   This exception is thrown on errors while setting up the context.
   */
  @Inject
  public ListPushApplicationsByAppNameContext(@Assisted List<PushApplication> expected) throws Exception {
    // Only the expected list is injected; the search name is supplied separately through
    // setPushAppName.
    setExpectedPushApplications(expected);
    setExpectedHttpResponseCode(200);
    setRequestMethod("GET");
  }

  public List<PushApplication> getExpectedPushApplications() {
    return expectedPushApplications;
  }

  public void setExpectedPushApplications(List<PushApplication> expectedPushApplications) {
    this.expectedPushApplications = expectedPushApplications;
  }

  /**
   * @return
   *   This is the name of the application that we are searching for.
   */
  public String getPushAppName() {
    return pushAppName;
  }

  public void setPushAppName(String pushAppName) {
    this.pushAppName = pushAppName;
  }

  @Override
  public String getReturnedSelfLink() {
    return returnedSelfLink;
  }

  @Override
  public void setReturnedSelfLink(String returnedSelfLink) {
    this.returnedSelfLink = returnedSelfLink;
  }

}
