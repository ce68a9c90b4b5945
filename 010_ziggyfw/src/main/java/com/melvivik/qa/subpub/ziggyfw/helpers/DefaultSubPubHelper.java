/*
 * Gives test code one entry point to the subscription service. Each method asks the context
 * factory for a fresh context of the matching kind, fills it in and hands it to the matching
 * execution driver, which runs the request. Results are read back from that same context after the
 * driver returns, so the context carries both input and output. Only subscribe records the
 * driver's command, and only in a history stack the caller supplies.
 */
package com.melvivik.qa.subpub.ziggyfw.helpers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.melvivik.qa.common.configuration.Configuration;
import com.melvivik.qa.common.ziggyfw.cmac.helpers.CmacHelper;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.subpub.ziggyfw.contexts.ListSubscriptionsContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.UnsubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.factories.SubPubContextFactory;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.ListSubscriptionsExecutionDriver;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.ReadSubscriptionExecutionDriver;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.SubscribeExecutionDriver;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.UnsubscribeExecutionDriver;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * One shared instance per injector. It keeps no per-call state: it holds only final references to
 * the factory and drivers, and every call builds its own context.
 */
@Singleton
public class DefaultSubPubHelper implements SubPubHelper {

  private final SubPubContextFactory subPubContextFactory;
  private final ListSubscriptionsExecutionDriver listSubscriptionsExecutionDriver;
  private final SubscribeExecutionDriver subscribeExecutionDriver;
  private final UnsubscribeExecutionDriver unsubscribeExecutionDriver;
  private final ReadSubscriptionExecutionDriver readSubscriptionExecutionDriver;


  @Inject
  public DefaultSubPubHelper(SubPubContextFactory subPubContextFactory, SubscribeExecutionDriver subscribeExecutionDriver, UnsubscribeExecutionDriver unsubscribeExecutionDriver, ListSubscriptionsExecutionDriver listSubscriptionsExecutionDriver, ReadSubscriptionExecutionDriver readSubscriptionExecutionDriver,
                             Configuration configuration, CmacHelper cmacHelper) {
    this.subPubContextFactory = subPubContextFactory;
    this.listSubscriptionsExecutionDriver = listSubscriptionsExecutionDriver;
    this.readSubscriptionExecutionDriver = readSubscriptionExecutionDriver;
    this.subscribeExecutionDriver = subscribeExecutionDriver;
    this.unsubscribeExecutionDriver = unsubscribeExecutionDriver;
  }


  @Override
  public List<Subscription> listSubscriptions() throws Exception {
    // The list returned is whatever the driver stored on the context during execute, so it must be
    // read after that call and not before.
    ListSubscriptionsContext listContext = subPubContextFactory.createListSubscriptionsContext();
    listSubscriptionsExecutionDriver.execute(listContext);
    return listContext.getReturnedSubscriptions();
  }


  @Override
  public void readSubscription(Subscription subscription) throws Exception {
    // StringUtils.isBlank is true for null, empty and whitespace-only ids, so an id of three
    // spaces throws here before any context is built or request sent.
    if (StringUtils.isBlank(subscription.getId())) {
      throw new ValidationException("The Subscription ID cannot be blank");
    } else if (subscription.getId() == null) {
      throw new ValidationException("The Subscription ID cannot be null");
    }
    // Nothing is returned. Whatever the read produced stays in the context built here.
    ReadSubscriptionContext readContext = subPubContextFactory.createReadSubscriptionContext(subscription);
    readSubscriptionExecutionDriver.execute(readContext);
  }


  @Override
  public void unsubscribe(Subscription subscription) throws Exception {
    // The same id rule as readSubscription, so a blank id never reaches the unsubscribe driver.
    if (StringUtils.isBlank(subscription.getId())) {
      throw new ValidationException("The Subscription ID cannot be blank");
    } else if (subscription.getId() == null) {
      throw new ValidationException("The Subscription ID cannot be null");
    }
    UnsubscribeContext context = subPubContextFactory.createUnsubscribeContext(subscription);
    unsubscribeExecutionDriver.execute(context);
  }


  @Override
  public Subscription subscribe(CommandStack history, String callbackUrl, String messageType) throws Exception {
    SubscribeContext context = subPubContextFactory.createSubscribeContext();
    // Clears the fail-on-duplicate flag before execution. How the flag is honoured is left to the
    // driver.
    context.setFailOnDuplicate(false);
    // The callback URL and message type are set on the subscription the context already holds.
    // That same object is returned below, so anything the driver writes to it reaches the caller.
    context.getSubscription().setCallbackUrl(callbackUrl);
    context.getSubscription().setMessageType(messageType);
    Command<SubscribeContext> command = subscribeExecutionDriver.execute(context);
    // A null history is allowed and only skips recording the command.
    if (history != null) {
      history.push(command);
    }
    return context.getSubscription();
  }
}
