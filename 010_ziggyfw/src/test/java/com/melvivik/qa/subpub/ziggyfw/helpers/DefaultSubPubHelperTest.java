/*
 * Integration tests for the sub/pub helper and execution drivers against a local SubPubStub, with
 * a second local server acting as the subscriber's callback. Setup starts both servers and points
 * the sub/pub context and the App namespace at them through system properties. The principal's id
 * and key are the ones the stub was built with, so requests are signed with the key the stub
 * checks. The callback records each request in a queue, and the tests poll it to check what was
 * delivered, parse it into a Delivery and check its CMAC. Teardown clears the properties and stops
 * both servers.
 */
package com.melvivik.qa.subpub.ziggyfw.helpers;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.melvivik.qa.common.configuration.modules.XmlConfigurationModule;
import com.melvivik.qa.common.ziggyfw.cmac.modules.CmacModule;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.common.ziggyfw.exceptions.ValidationException;
import com.melvivik.qa.common.ziggyfw.http.modules.HttpModule;
import com.melvivik.qa.stubs.StubServer;
import com.melvivik.qa.stubs.subpub.SubPubStub;
import com.melvivik.qa.subpub.ziggyfw.contexts.PublishContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.StatusContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.emulation.EmulatedMessageContext;
import com.melvivik.qa.subpub.ziggyfw.contexts.factories.SubPubContextFactory;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Delivery;
import com.melvivik.qa.subpub.ziggyfw.datastructures.Subscription;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.EmulatedMessageExecutionDriver;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.PublishExecutionDriver;
import com.melvivik.qa.subpub.ziggyfw.executiondrivers.StatusExecutionDriver;
import com.melvivik.qa.subpub.ziggyfw.modules.SubPubFactoryModule;
import com.melvivik.qa.subpub.ziggyfw.modules.SubPubModule;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The sub/pub jobs through DefaultSubPubHelper and the execution drivers, against the sub/pub
 * stand-in and a callback served here.
 */
public class DefaultSubPubHelperTest {

	/**
	 * Namespace prefix of the sub/pub context's settings.
	 */
	private static final String SUBPUB = "com.melvivik.qa.subpub.ziggyfw.contexts.SubPubContext.";
	/**
	 * Namespace of the emulated application whose callback is this test's server.
	 */
	private static final String APP = "com.melvivik.qa.subpub.ziggyfw.helpers.App";
	/**
	 * The same key is given to the stub's principal map and to the principal.key property, so both
	 * sides use one key.
	 */
	private static final String KEY = "2b7e151628aed2a6abf7158809cf4f3c";
	/**
	 * Paired by index with the values array built in start.
	 */
	private static final String[] PROPERTIES = {SUBPUB + "host", SUBPUB + "port", SUBPUB + "principal.id", SUBPUB + "principal.key", APP + ".host", APP + ".port"};

	/**
	 * Lets the callback server's request threads hand each received request to the test thread,
	 * which waits on it with a timeout.
	 */
	private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
	private SubPubStub subPub;
	private StubServer callback;
	private Injector injector;
	private SubPubHelper helper;

	@BeforeClass
	public void start() throws Exception {
		subPub = (SubPubStub) new SubPubStub(Map.of("ziggy", KEY)).start(0);
		// The callback answers every request with 200 and records it as path, '?', then body, so a
		// test can check the path and parse what follows the first '?'.
		callback = new StubServer() {
			@Override
			protected void handle(Exchange ex) throws Exception {
				received.add(ex.path + "?" + ex.body);
				ex.respondJson(200, Map.of("received", true));
			}
		}.start(0);
		// Same order as PROPERTIES: sub/pub host and port, principal id and key, then the App host
		// and port.
		String[] values = {"127.0.0.1", "" + subPub.getPort(), "ziggy", KEY, "127.0.0.1", "" + callback.getPort()};
		for (int i = 0; i < PROPERTIES.length; i++) {
			System.setProperty(PROPERTIES[i], values[i]);
		}
		injector = Guice.createInjector(new XmlConfigurationModule(), new HttpModule(), new CmacModule(), new SubPubModule(), new SubPubFactoryModule());
		helper = injector.getInstance(SubPubHelper.class);
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		for (String property : PROPERTIES) {
			System.clearProperty(property);
		}
		subPub.stop();
		callback.stop();
	}

	/**
	 * A fresh message type per call, so one test's subscriptions and deliveries do not match
	 * another's.
	 */
	private static String messageType() {
		return "test-" + UUID.randomUUID();
	}

	private String callbackUrl() {
		return callback.getBaseUrl() + "/deliveries";
	}

	/** Subscribes the test's callback, publishes one message of that type and returns the delivery posted to the callback. */
	private Delivery publishAndReceive(String payload) throws Exception {
		String messageType = messageType();
		// No history is passed, so nothing is recorded for undo.
		helper.subscribe(null, callbackUrl(), messageType);
		PublishContext context = injector.getInstance(SubPubContextFactory.class).createPublishContext();
		context.setMessageType(messageType);
		context.setPayloadContentType("application/json");
		// The payload is supplied as a lambda that yields the given string.
		context.setPayload(() -> payload);
		injector.getInstance(PublishExecutionDriver.class).execute(context);

		// Waits up to 10 seconds for the callback; null means nothing arrived in time.
		String body = received.poll(10, TimeUnit.SECONDS);
		assertNotNull(body, "no delivery reached the callback");
		assertTrue(body.startsWith("/deliveries?"), body);
		Delivery delivery = injector.getInstance(Delivery.class);
		// The callback path has no '?', so everything after the first one is the delivery body.
		delivery.deserialize(body.substring(body.indexOf('?') + 1));
		// The delivered message must carry the id the publish call returned.
		assertEquals(delivery.getMessageId(), context.getReturnedMessageId());
		assertEquals(delivery.getMessageType(), messageType);
		return delivery;
	}

	@Test
	public void subscribeIsUndoneByTheHistory() throws Exception {
		CommandStack history = new CommandStack();
		Subscription subscription = helper.subscribe(history, callbackUrl(), messageType());
		// UUID.fromString throws on a malformed id, so this line checks the id format.
		UUID.fromString(subscription.getId());

		// Undoing the history is expected to remove the subscription, which the listing below
		// confirms.
		history.undoAll(true);
		assertTrue(history.empty());
		assertFalse(helper.listSubscriptions().stream().anyMatch(s -> s.getId().equals(subscription.getId())));
	}

	@Test
	public void duplicateSubscribeGivesTheExistingSubscription() throws Exception {
		String messageType = messageType();
		Subscription first = helper.subscribe(null, callbackUrl(), messageType);
		Subscription second = helper.subscribe(null, callbackUrl(), messageType);
		// Subscribing the same callback to the same type twice must yield one subscription id.
		assertEquals(second.getId(), first.getId());
	}

	@Test
	public void unsubscribeCancelsTheSubscription() throws Exception {
		Subscription subscription = helper.subscribe(null, callbackUrl(), messageType());
		helper.unsubscribe(subscription);
		assertFalse(helper.listSubscriptions().stream().anyMatch(s -> s.getId().equals(subscription.getId())));
	}

	@Test
	public void readSubscriptionFindsOnlyAnActiveOne() throws Exception {
		helper.readSubscription(helper.subscribe(null, callbackUrl(), messageType()));

		Subscription unknown = new Subscription();
		unknown.setId(UUID.randomUUID().toString());
		// A random id that was never subscribed must fail to read.
		expectThrows(Exception.class, () -> helper.readSubscription(unknown));
	}

	@Test
	public void listSubscriptionsReturnsThePrincipalsSubscriptions() throws Exception {
		String messageType = messageType();
		Subscription subscription = helper.subscribe(null, callbackUrl(), messageType);

		List<Subscription> listed = helper.listSubscriptions();
		Subscription found = listed.stream().filter(s -> s.getId().equals(subscription.getId())).findFirst().orElseThrow();
		assertEquals(found.getMessageType(), messageType);
		assertEquals(found.getCallbackUrl(), callbackUrl());
		// The principal id is the one set through the principal.id property.
		assertEquals(found.getPrincipalId(), "ziggy");
	}

	@Test
	public void publishDeliversTheMessageToTheSubscribersCallback() throws Exception {
		Delivery delivery = publishAndReceive("{\"hello\":\"world\"}");
		assertEquals(delivery.getPayload(), "{\"hello\":\"world\"}");
		assertEquals(delivery.getPayloadContentType(), "application/json");
	}

	@Test
	public void receivedDeliveryPassesItsCmacCheckUnlessTampered() throws Exception {
		Delivery delivery = publishAndReceive("{\"amount\":1}");
		// Passes for an untampered delivery; changing the payload afterwards must make the CMAC
		// check throw.
		delivery.validateState();

		delivery.setPayload("{\"amount\":1000}");
		expectThrows(ValidationException.class, delivery::validateState);
	}

	@Test
	public void statusIsReadFromTheSubPubHost() throws Exception {
		StatusContext context = injector.getInstance(SubPubContextFactory.class).createStatusContext();
		injector.getInstance(StatusExecutionDriver.class).execute(context);

		assertEquals(context.getReturnedStatus().getServedBy(), "stub");
		assertEquals(context.getReturnedStatus().getUpNodes().size(), 1);
		assertEquals(context.getReturnedStatus().getUpNodes().get(0).getRestStatus(), "OK");
	}

	@Test
	public void emulatedMessageReachesTheApplicationsCallbackSigned() throws Exception {
		// Built by a static factory outside the injector, so its members are injected before the
		// driver uses it.
		EmulatedMessageContext context = EmulatedMessageContext.createRandomEmulatedMessageContext(APP);
		injector.injectMembers(context);
		context.setCallbackPath("/app/messages");
		context.setMessageType("emulated");
		context.setPayload(() -> "{\"id\":7}");
		injector.getInstance(EmulatedMessageExecutionDriver.class).execute(context);

		// The App namespace points at this test's callback server, so the emulated message arrives
		// in the same queue.
		String body = received.poll(10, TimeUnit.SECONDS);
		assertNotNull(body, "the emulated message did not reach the callback");
		assertTrue(body.startsWith("/app/messages?"), body);
		Delivery delivery = injector.getInstance(Delivery.class);
		delivery.deserialize(body.substring(body.indexOf('?') + 1));
		// The context's message id is compared through toString, the form it has in the parsed
		// delivery.
		assertEquals(delivery.getMessageId(), context.getMessageId().toString());
		assertEquals(delivery.getPayload(), "{\"id\":7}");
		// The emulated message must carry a CMAC that validates.
		delivery.validateState();
	}
}
