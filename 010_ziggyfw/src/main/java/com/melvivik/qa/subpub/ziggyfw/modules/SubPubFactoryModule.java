/*
 * Installs an assisted-inject factory, so Guice generates the SubPubContextFactory implementation
 * that the helper and validators use to build fresh contexts.
 */
package com.melvivik.qa.subpub.ziggyfw.modules;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.melvivik.qa.subpub.ziggyfw.contexts.factories.SubPubContextFactory;

public class SubPubFactoryModule extends AbstractModule {

  @Override
  protected void configure() {
    install(new FactoryModuleBuilder()
      .build(SubPubContextFactory.class));
  }
}
