/*
 * Wires the subscription test framework into Guice. configure binds the helper interface to its
 * default class, and each provider method builds the list of validators or executors for one
 * context type. None of the providers is scoped, so every injection gets a new list. Each list
 * holds at most one element, which Guice injects as the method argument. The emulated-message and
 * base SubPub validator lists are empty, so nothing is checked for those context types.
 */
package com.melvivik.qa.subpub.ziggyfw.modules;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.melvivik.qa.subpub.ziggyfw.contexts.ListSubscriptionsContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.PublishContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.ReadSubscriptionContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.StatusContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubPubContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.SubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.UnsubscribeContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.emulation.EmulatedMessageContext;
import com.melvivik.qa.subpub.ziggyfw.executors.EmulatedMessageExecutor;
import com.melvivik.qa.subpub.ziggyfw.executors.ListSubscriptionsExecutor;
import com.melvivik.qa.subpub.ziggyfw.executors.PublishExecutor;
import com.melvivik.qa.subpub.ziggyfw.executors.ReadSubscriptionExecutor;
import com.melvivik.qa.subpub.ziggyfw.executors.StatusExecutor;
import com.melvivik.qa.subpub.ziggyfw.executors.SubscribeExecutor;
import com.melvivik.qa.subpub.ziggyfw.executors.UnsubscribeExecutor;
import com.melvivik.qa.subpub.ziggyfw.helpers.DefaultSubPubHelper;
import com.melvivik.qa.subpub.ziggyfw.helpers.SubPubHelper;
import com.melvivik.qa.subpub.ziggyfw.validators.ListSubscriptionsValidator;
import com.melvivik.qa.subpub.ziggyfw.validators.PublishValidator;
import com.melvivik.qa.subpub.ziggyfw.validators.ReadSubscriptionValidator;
import com.melvivik.qa.subpub.ziggyfw.validators.StatusValidator;
import com.melvivik.qa.subpub.ziggyfw.validators.SubscribeValidator;
import com.melvivik.qa.subpub.ziggyfw.validators.UnsubscribeValidator;

import java.util.ArrayList;
import java.util.List;

public class SubPubModule extends AbstractModule {

  /**
   * Returns an empty list, so emulated message contexts get no validation step, although
   * getEmulatedMessageExecutors still provides an executor for them.
   */
  @Provides
  public List<Validator<EmulatedMessageContext>> getEmulatedMessageValidators() {
    List<Validator<EmulatedMessageContext>> validators = new ArrayList<>();
    return validators;
  }

  /**
   * Guice builds the validator argument itself. Because the list holds just that instance, listing
   * responses are checked only by ListSubscriptionsValidator.
   */
  @Provides
  public List<Validator<ListSubscriptionsContext>> getListSubscriptionsValidators(ListSubscriptionsValidator<ListSubscriptionsContext> validator) {
    // A new ArrayList on each call, so a caller that adds to it does not affect any other
    // injection.
    List<Validator<ListSubscriptionsContext>> validators = new ArrayList<>();
    validators.add(validator);
    return validators;
  }

  @Provides
  public List<Validator<ReadSubscriptionContext>> getReadSubscriptionValidators(ReadSubscriptionValidator<ReadSubscriptionContext> validator) {
    List<Validator<ReadSubscriptionContext>> validators = new ArrayList<>();
    validators.add(validator);
    return validators;
  }

  /**
   * Publish contexts are checked by PublishValidator, which requires the returned message id to be
   * a GUID.
   */
  @Provides
  public List<Validator<PublishContext>> getPublishValidators(PublishValidator<PublishContext> validator) {
    List<Validator<PublishContext>> validators = new ArrayList<>();
    validators.add(validator);
    return validators;
  }

  @Provides
  public List<Validator<StatusContext>> getStatusValidators(StatusValidator<StatusContext> validator) {
    List<Validator<StatusContext>> validators = new ArrayList<>();
    validators.add(validator);
    return validators;
  }

  /**
   * SubscribeValidator needs the context factory and the read driver, so Guice resolves both of
   * them when it builds this list.
   */
  @Provides
  public List<Validator<SubscribeContext>> getSubscribeValidators(SubscribeValidator<SubscribeContext> validator) {
    List<Validator<SubscribeContext>> validators = new ArrayList<>();
    validators.add(validator);
    return validators;
  }

  /**
   * Empty, like the emulated-message list: the base context type has no validators of its own.
   */
  @Provides
  public List<Validator<SubPubContext>> getSubPubValidators() {
    List<Validator<SubPubContext>> validators = new ArrayList<>();
    return validators;
  }

  /**
   * UnsubscribeValidator also reads the subscription back, so it needs the same factory and read
   * driver as SubscribeValidator.
   */
  @Provides
  public List<Validator<UnsubscribeContext>> getUnsubscribeValidators(UnsubscribeValidator<UnsubscribeContext> validator) {
    List<Validator<UnsubscribeContext>> validators = new ArrayList<>();
    validators.add(validator);
    return validators;
  }

  /**
   * Each executor list mirrors its validator list, with one executor per context type. The
   * emulated-message type gets an executor here even though its validator list is empty.
   */
  @Provides
  public List<Executor<EmulatedMessageContext>> getEmulatedMessageExecutors(EmulatedMessageExecutor<EmulatedMessageContext> executor) {
    List<Executor<EmulatedMessageContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Provides
  public List<Executor<ListSubscriptionsContext>> getListSubscriptionsExecutors(ListSubscriptionsExecutor<ListSubscriptionsContext> executor) {
    List<Executor<ListSubscriptionsContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Provides
  public List<Executor<ReadSubscriptionContext>> getReadSubscriptionExecutors(ReadSubscriptionExecutor<ReadSubscriptionContext> executor) {
    List<Executor<ReadSubscriptionContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Provides
  public List<Executor<PublishContext>> getPublishExecutors(PublishExecutor<PublishContext> executor) {
    List<Executor<PublishContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Provides
  public List<Executor<StatusContext>> getStatusExecutors(StatusExecutor<StatusContext> executor) {
    List<Executor<StatusContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Provides
  public List<Executor<SubscribeContext>> getSubscribeExecutors(SubscribeExecutor<SubscribeContext> executor) {
    List<Executor<SubscribeContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Provides
  public List<Executor<UnsubscribeContext>> getUnsubscribeExecutors(UnsubscribeExecutor<UnsubscribeContext> executor) {
    List<Executor<UnsubscribeContext>> executors = new ArrayList<>();
    executors.add(executor);
    return executors;
  }

  @Override
  protected void configure() {
    bind(SubPubHelper.class).to(DefaultSubPubHelper.class);
  }
}
