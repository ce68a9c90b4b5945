/*
 * Builds and sends default-preference requests for tests. Each operation asks the context factory
 * for a context of the matching kind, fills in the authorization token, the expected HTTP status
 * and any request details, hands it to the matching execution driver, and then reads the result
 * back from that same context. The class holds no per-call state; its only fields are the injected
 * factory and five drivers, so every call works on a fresh context. Create calls can also record
 * the driver's command on a caller-supplied command stack, and postRandomDefaultPreference feeds
 * randomly generated data into that same create path.
 */
package com.melvivik.qa.notifications.ziggyfw.defaultPreferences.helpers;

import com.google.inject.Inject;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.DeleteDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ListDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.PostDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.ReadDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.contexts.UpdateDefaultPreferenceContext;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.DefaultPreference;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.datastructures.PreferredChannel;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.DeleteDefaultPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.ListDefaultPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.PostDefaultPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.ReadDefaultPreferenceDriver;
import com.melvivik.qa.notifications.ziggyfw.defaultPreferences.executiondrivers.UpdateDefaultPreferenceDriver;

import java.util.ArrayList;
import java.util.List;

public class DefaultDefaultPreferenceHelper implements DefaultPreferenceHelper {

	/**
	 * Source of every request context: a context is built per call and carries both the inputs
	 * and, after the driver runs, the returned data.
	 */
	private final NotificationsContextFactory notificationsContextFactory;

	// Execution Drivers
	private final PostDefaultPreferenceDriver postDefaultPreferenceDriver;
	private final ReadDefaultPreferenceDriver readDefaultPreferenceDriver;
	private final DeleteDefaultPreferenceDriver deleteDefaultPreferenceDriver;
	private final ListDefaultPreferenceDriver listDefaultPreferencesDriver;
	private final UpdateDefaultPreferenceDriver updateDefaultPreferenceDriver;

	/**
	 * Guice supplies the factory and all five drivers through this constructor.
	 */
	@Inject
	public DefaultDefaultPreferenceHelper(final NotificationsContextFactory notificationsContextFactory, final PostDefaultPreferenceDriver postDefaultPreferenceDriver,
			final ReadDefaultPreferenceDriver readDefaultPreferenceDriver, final DeleteDefaultPreferenceDriver deleteDefaultPreferenceDriver, final ListDefaultPreferenceDriver listDefaultPreferencesDriver, final UpdateDefaultPreferenceDriver updateDefaultPreferenceDriver) {
		this.notificationsContextFactory = notificationsContextFactory;
		this.postDefaultPreferenceDriver = postDefaultPreferenceDriver;
		this.readDefaultPreferenceDriver = readDefaultPreferenceDriver;
		this.deleteDefaultPreferenceDriver = deleteDefaultPreferenceDriver;
		this.listDefaultPreferencesDriver = listDefaultPreferencesDriver;
		this.updateDefaultPreferenceDriver = updateDefaultPreferenceDriver;
	}

	@Override
	public DefaultPreference postRandomDefaultPreference(final String token, final CommandStack history) throws Exception {
		DefaultPreference defaultPreference = new DefaultPreference();

		// The app, event and product types each get the same fixed prefix plus a random suffix
		// drawn from upper- and lower-case letters, so repeated runs are unlikely to collide on
		// these keys.
		defaultPreference.setAppType("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		defaultPreference.setEventType("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		defaultPreference.setProductType("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		defaultPreference.setPreferredChannels(PreferredChannel.getRandomPreferredChannels());

		// Display text and category are each set on their own coin flip, so a run may post any of
		// four shapes: both optional fields, only one of them, or neither.
		if (DataGenerator.GenerateRandomBoolean())
			defaultPreference.setDisplayText("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

		if (DataGenerator.GenerateRandomBoolean())
			defaultPreference.setCategory("QTST-DION-" + DataGenerator.generateRandomString(10, 15, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));

		// A random preference is always expected to be created with status 201, and a non-null
		// history records the command.
		return postDefaultPreference(defaultPreference, token, history, 201);
	}

	@Override
	public DefaultPreference postDefaultPreference(DefaultPreference newDefaultPreference, String token, CommandStack history, Integer expectedStatus) throws Exception {
		// Thin delegate; all create logic lives in addDefaultPreference.
		return addDefaultPreference(newDefaultPreference, token, history, expectedStatus);
	}

	@Override
	public DefaultPreference readDefaultPreference(final DefaultPreference expectedDefaultPreference, final String token, Integer expectedStatus) throws Exception {
		// The request path comes from whatever context the factory builds for the given
		// preference; only the token and the expected status are set here.
		final ReadDefaultPreferenceContext readContext = notificationsContextFactory.getReadDefaultPreferenceContext(expectedDefaultPreference);
		readContext.setAuthorizationToken(token);
		readContext.setExpectedHttpResponseCode(expectedStatus);
		// The driver fills the context with the response, so the result is read from the context
		// afterwards rather than from execute.
		readDefaultPreferenceDriver.execute(readContext);
		return readContext.getReturnedDefaultPreference();
	}

	@Override
	public DefaultPreference readDefaultPreferenceByProductAppEvent(final DefaultPreference expectedDefaultPreference, final String token, Integer expectedStatus) throws Exception {
		final ReadDefaultPreferenceContext readContext = notificationsContextFactory.getReadDefaultPreferenceContext(expectedDefaultPreference);
		readContext.setAuthorizationToken(token);
		readContext.setExpectedHttpResponseCode(expectedStatus);
		// Replaces the factory's path with a lookup by the three type keys, e.g. product P, app A
		// and event E give /defaultpreferences/products/P/apps/A/events/E; the values are
		// concatenated as they are, without any encoding.
		readContext.setRequestPath("/defaultpreferences/products/" + expectedDefaultPreference.getProductType() + "/apps/" + expectedDefaultPreference.getAppType() +
				"/events/" + expectedDefaultPreference.getEventType());
		readDefaultPreferenceDriver.execute(readContext);
		return readContext.getReturnedDefaultPreference();
	}

	@Override
	public DefaultPreference updateDefaultPreference(final DefaultPreference expectedDefaultPreference, final String token, Integer expectedStatus) throws Exception {
		final UpdateDefaultPreferenceContext updateContext = notificationsContextFactory.getUpdateDefaultPreferenceContext(expectedDefaultPreference);
		// The expected preference is set explicitly on the factory's context so the update
		// validator compares the response against it.
		updateContext.setExpectedDefaultPreference(expectedDefaultPreference);
		updateContext.setAuthorizationToken(token);
		updateContext.setExpectedHttpResponseCode(expectedStatus);
		updateDefaultPreferenceDriver.execute(updateContext);
		return updateContext.getReturnedDefaultPreference();
	}

	@Override
	public void deleteDefaultPreference(final DefaultPreference defaultPreference, final String token, Integer expectedStatus) throws Exception {

		// A null preference sends no request, so cleanup code can pass a preference whose create
		// never ran or returned nothing.
		if (defaultPreference == null) {
			return;
		}

		final DeleteDefaultPreferenceContext deleteContext = notificationsContextFactory.getDeleteDefaultPreferenceContext(defaultPreference);
		deleteContext.setAuthorizationToken(token);
		deleteContext.setDefaultPreference(defaultPreference);
		deleteContext.setExpectedHttpResponseCode(expectedStatus);
		deleteDefaultPreferenceDriver.execute(deleteContext);
	}

	@Override
	public List<DefaultPreference> listDefaultPreferences(final DefaultPreference defaultPreference, final String token, Integer expectedStatus) throws Exception {
		// The factory starts from an empty list; the filters below are copied from the given
		// preference, which therefore must not be null.
		final ListDefaultPreferenceContext listContext = notificationsContextFactory.getListDefaultPreferenceContext(new ArrayList<>());
		listContext.setAuthorizationToken(token);
		listContext.setProductType(defaultPreference.getProductType());
		listContext.setAppType(defaultPreference.getAppType());
		listContext.setEventType(defaultPreference.getEventType());
		listContext.setCategory(defaultPreference.getCategory());
		listContext.setExpectedHttpResponseCode(expectedStatus);
		listDefaultPreferencesDriver.execute(listContext);
		// Returns the items the driver stored on the context from the response.
		return listContext.getReturnedItems();
	}

	/*
	 * Private Helpers
	 */

	private DefaultPreference addDefaultPreference(DefaultPreference newDefaultPreference, final String authToken, final CommandStack history, final Integer expectedStatus) throws Exception {
		// Shared create path behind both public post methods: it sets the token and expected
		// status, runs the post driver and returns the preference the driver placed on the
		// context.
		final PostDefaultPreferenceContext createContext = notificationsContextFactory.getReadPostDefaultPreferenceContext(newDefaultPreference);
		createContext.setAuthorizationToken(authToken);
		createContext.setExpectedHttpResponseCode(expectedStatus);
		// The driver returns a command for this create; it is pushed only when a history stack is
		// supplied, and a null history simply skips recording.
		Command<PostDefaultPreferenceContext> command = postDefaultPreferenceDriver.execute(createContext);
		if (history != null) {
			history.push(command);
		}
		return createContext.getReturnedDefaultPreference();
	}
}
