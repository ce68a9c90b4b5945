/*
 * Wires validatable REST testing into Guice. configure installs the generated context factory,
 * binds one shared entity manager and builds two named mappers. The JSON mapper is given custom
 * serializers for JSONObject, StringValidatable and JSONValidatable. The provider methods then
 * supply a Cloner and the executor and validator lists for ValidatableRestContext. Both mappers
 * and the entity manager are bound as single instances, so every consumer shares them. Lists and
 * Cloner have no scope, so each injection creates new ones.
 */
package com.melvivik.qa.common.ziggyfw.http.rest.modules;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;
import com.melvivik.qa.common.ziggyfw.datastructures.JSONValidatable;
import com.melvivik.qa.common.ziggyfw.datastructures.StringValidatable;
import com.melvivik.qa.common.ziggyfw.executors.Executor;
import com.melvivik.qa.common.ziggyfw.http.rest.contexts.ValidatableRestContext;
import com.melvivik.qa.common.ziggyfw.http.rest.executors.ValidatableRestExecutor;
import com.melvivik.qa.common.ziggyfw.http.rest.factories.ValidatableRestContextFactory;
import com.melvivik.qa.common.ziggyfw.http.rest.validators.ValidatableHalStateValidator;
import com.melvivik.qa.common.ziggyfw.http.rest.validators.ValidateEqualHalsValidator;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.JSONObjectDeserializer;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.JSONValidatableDeserializer;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.JSONValidatableSerializer;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringMapper;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringValidatableDeserializer;
import com.melvivik.qa.common.ziggyfw.utilities.ToStringUtils.StringValidatableSerializer;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.EntityManager;
import com.melvivik.qa.common.ziggyfw.utilities.tokens.entities.HeapEntityManager;
import com.melvivik.qa.common.ziggyfw.validators.ValidateArrayStateValidator;
import com.melvivik.qa.common.ziggyfw.validators.ValidateEqualArraysValidator;
import com.melvivik.qa.common.ziggyfw.validators.ValidateEqualsValidator;
import com.melvivik.qa.common.ziggyfw.validators.ValidateStateValidator;
import com.melvivik.qa.common.ziggyfw.validators.Validator;
import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class ValidatableRestModule extends AbstractModule {

	protected void configure() {
		SimpleModule module;
		ObjectMapper jsonMapper;
		XmlMapper xmlMapper;

		// FactoryModuleBuilder generates the implementation of ValidatableRestContextFactory, so
		// no hand-written factory class has to be bound.
		install(new FactoryModuleBuilder().build(ValidatableRestContextFactory.class));
		// The tokenizers (built on validatable REST contexts) share the heap entity manager.
		bind(EntityManager.class).toInstance(HeapEntityManager.getInstance());

		// Serializers and deserializers are collected here before the module is registered, since
		// the mapper reads them at registration time.
		module = new SimpleModule();

		jsonMapper = new ObjectMapper();
		// NON_NULL leaves null fields out of the written JSON instead of writing them as null.
		jsonMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// Dates are written as text rather than numeric timestamps.
		jsonMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
		// Consumers must request this mapper with @Named("JSONMapper"), because an unannotated
		// ObjectMapper injection does not match this binding.
		bind(ObjectMapper.class).annotatedWith(Names.named("JSONMapper")).toInstance(jsonMapper);

		xmlMapper = new XmlMapper();
		// The XML mapper gets none of the custom serializers below and is reached only through
		// @Named("XMLMapper").
		bind(XmlMapper.class).annotatedWith(Names.named("XMLMapper")).toInstance(xmlMapper);

		module.addDeserializer(JSONObject.class, new JSONObjectDeserializer());
		module.addDeserializer(StringValidatable.class, new StringValidatableDeserializer());
		module.addSerializer(StringValidatable.class, new StringValidatableSerializer());
		// The JSONValidatable serializer and deserializer are given the same jsonMapper, so nested
		// content follows its null and date settings.
		module.addDeserializer(JSONValidatable.class, new JSONValidatableDeserializer(jsonMapper));
		module.addSerializer(JSONValidatable.class, new JSONValidatableSerializer(jsonMapper));

		// This call must stay after every addSerializer and addDeserializer above, since additions
		// made after registration are not picked up. The already-bound instance is the same
		// object, so injected users see these handlers.
		jsonMapper.registerModule(module);
	}

	//
	// Module Bindings
	//

	/**
	 * The Cloner of the drivers and Snoopy: deep clones of a context share its mapper, whose
	 * Jackson caches hold proxies that cannot be copied.
	 */
	@Provides
	public Cloner getCloner() {
		// The provider is unscoped, so each injection receives a new Cloner with this exclusion
		// applied.
		Cloner cloner = new Cloner();
		// Any StringMapper instance met during a deep clone is shared by reference instead of
		// copied.
		cloner.dontCloneInstanceOf(StringMapper.class);
		return cloner;
	}

	@Provides
	public List<Executor<ValidatableRestContext>> getValidatableRestExecutors(ValidatableRestExecutor validatableRestExecutor) {
		// Holds the single ValidatableRestExecutor.
		List<Executor<ValidatableRestContext>> executors = new ArrayList<Executor<ValidatableRestContext>>();

		executors.add(validatableRestExecutor);

		return executors;
	}

	@Provides
	public List<Validator<ValidatableRestContext>> getValidatableRestValidators(ValidateEqualsValidator validateEqualsValidator, ValidateEqualArraysValidator validateEqualArraysValidator, ValidateStateValidator validateStateValidator, ValidateArrayStateValidator validateArrayStateValidator, ValidateEqualHalsValidator validateEqualHalValidator, ValidatableHalStateValidator validatableHalStateValidator) {
		// Six validators are added, and the list keeps that order: equals, array equals, state,
		// array state, HAL equality, then HAL state.
		List<Validator<ValidatableRestContext>> validators = new ArrayList<Validator<ValidatableRestContext>>();

		validators.add(validateEqualsValidator);
		validators.add(validateEqualArraysValidator);
		validators.add(validateStateValidator);
		validators.add(validateArrayStateValidator);
		validators.add(validateEqualHalValidator);
		validators.add(validatableHalStateValidator);

		return validators;
	}
}
