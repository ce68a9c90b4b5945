/*
 * Contract for the subscription helper: list, read, subscribe and unsubscribe, each able to throw
 * any exception from the underlying request. SubPubModule binds it to DefaultSubPubHelper.
 */
package com.melvivik.qa.subpub.ziggyfw.helpers;

import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;

import java.util.List;

public interface SubPubHelper {

  public List<Subscription> listSubscriptions() throws Exception;

  public void unsubscribe(Subscription subscription) throws Exception;

  public Subscription subscribe(CommandStack history, String callbackUrl, String messageType) throws Exception;

  public void readSubscription(Subscription subscription) throws Exception;
}
