/*
 * Static helpers that drive the notification event API in tests. Each one builds a context through
 * the injected context factory, attaches the caller's authorization token, and hands the context
 * to the matching execution driver; after that run, the result is read back from the same context.
 * All create calls share one post driver and can record the resulting command on a caller's
 * CommandStack. Read, list and delete fetch their drivers from the injector on each call.
 * getRandomNotificationEvent builds a payload of random identifiers, a fixed locale, a random
 * recipient set and a fixed JSON model, which createRandomNotificationEvent then posts.
 */
package com.melvivik.qa.notifications.ziggyfw.events.helpers;

import com.google.inject.Injector;
import com.melvivik.qa.common.utilities.datageneration.DataGenerator;
import com.melvivik.qa.common.ziggyfw.datastructures.Command;
import com.melvivik.qa.common.ziggyfw.datastructures.CommandStack;
import com.melvivik.qa.notifications.ziggyfw.common.InjectorFactory;
import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.DeleteNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ListNotificationEventsContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.PostNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.contexts.ReadNotificationEventContext;
import com.melvivik.qa.notifications.ziggyfw.events.datastructures.Event;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.DeleteNotificationEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ListNotificationEventsExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.PostNotificationEventExecutionDriver;
import com.melvivik.qa.notifications.ziggyfw.events.executiondrivers.ReadNotificationEventExecutionDriver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class EventsHelper {

    /**
     * Resolved once when the class loads, so every helper call uses the same injector and the same
     * context factory.
     */
    private static Injector injectorReturned = InjectorFactory.getInjector();
    private static NotificationsContextFactory notificationsContextFactory = injectorReturned.getInstance(NotificationsContextFactory.class);
    /**
     * Only the post operations reuse this single driver instance; the read, list and delete
     * helpers ask the injector for a driver on every call.
     */
    private static PostNotificationEventExecutionDriver
            driver = InjectorFactory.getInjector().getInstance(PostNotificationEventExecutionDriver.class);


    /**
     * Posts a freshly generated random event and returns the event the context holds as returned
     * after the run, not the generated payload.
     */
    public static Event createRandomNotificationEvent (String authToken, CommandStack commandStack) throws Exception
    {
        Event newEvent = EventsHelper.getRandomNotificationEvent();
        PostNotificationEventContext ctx = notificationsContextFactory.getPostNotificationEventContext(newEvent);
        ctx.setAuthorizationToken(authToken);
        Command<PostNotificationEventContext> command = driver.execute(ctx);
        // The command is pushed only when a stack is supplied; with null the command is dropped
        // and nothing records the post.
        if (commandStack != null)
            commandStack.push(command);
        return ctx.getReturnedEvent();

    }


    /**
     * Same flow as the random variant, but posts the caller's event as given.
     */
    public static Event createNotificationEvent (Event newEvent, String authToken, CommandStack commandStack) throws Exception
    {
        PostNotificationEventContext ctx = notificationsContextFactory.getPostNotificationEventContext(newEvent);
        ctx.setAuthorizationToken(authToken);
        Command<PostNotificationEventContext> command = driver.execute(ctx);
        if (commandStack != null)
            commandStack.push(command);
        return ctx.getReturnedEvent();

    }

    /**
     * Lets a test expect a status other than the default. The expected code is set on the context
     * before execute so that the run sees it.
     */
    public static Event createNotificationEvent (Event newEvent, String authToken, CommandStack commandStack, int expectedStatus) throws Exception
    {
        PostNotificationEventContext ctx = notificationsContextFactory.getPostNotificationEventContext(newEvent);
        ctx.setAuthorizationToken(authToken);
        ctx.setExpectedHttpResponseCode(expectedStatus);
        Command<PostNotificationEventContext> command = driver.execute(ctx);
        if (commandStack != null)
            commandStack.push(command);
        return ctx.getReturnedEvent();

    }

    /**
     * Reads the event described by the given one and returns the copy the context holds as
     * returned after the run.
     */
    public static Event readNotificationEvent (Event newEvent, String authToken) throws Exception
    {
        Event retEvent;
        ReadNotificationEventContext ctx = notificationsContextFactory.getReadNotificationEventContext(newEvent);
        ctx.setAuthorizationToken(authToken);
        ReadNotificationEventExecutionDriver driver = InjectorFactory.getInjector().getInstance(ReadNotificationEventExecutionDriver.class);
        driver.execute(ctx);
        retEvent = ctx.getReturnedEvent();
        return retEvent;

    }

    /**
     * Reads by id alone: the context is built from an empty event, and only the id is then set on
     * its expected event.
     */
    public static Event readNotificationEventById (String newEventId, String authToken) throws Exception
    {
        Event retEvent;
        ReadNotificationEventContext ctx = notificationsContextFactory.getReadNotificationEventContext(new Event());
        ctx.setAuthorizationToken(authToken);
        ctx.getExpectedEvent().setId(newEventId);
        ReadNotificationEventExecutionDriver driver = InjectorFactory.getInjector().getInstance(ReadNotificationEventExecutionDriver.class);
        driver.execute(ctx);
        retEvent = ctx.getReturnedEvent();
        return retEvent;

    }


    @Deprecated
    public static List<Event> readNotificationEventList (List<Event> eventsList, String authToken) throws Exception
    {
        ListNotificationEventsContext ctx = notificationsContextFactory.getListNotificationEventsContext(eventsList);
        ctx.setAuthorizationToken(authToken);
        ListNotificationEventsExecutionDriver driver = InjectorFactory.getInjector().getInstance(ListNotificationEventsExecutionDriver.class);
        driver.execute(ctx);

        return ctx.getReturnedItems();

    }


    /**
     * Does nothing for a null or empty event, so callers may pass events that were never filled in
     * without adding their own guard.
     */
    public static void deleteNotificationEvent (Event newEvent, String authToken) throws Exception {
        if ((newEvent != null) && (!newEvent.isEmpty())) {
            DeleteNotificationEventContext ctx = notificationsContextFactory.getDeleteNotificationEventContext(newEvent);
            ctx.setAuthorizationToken(authToken);
            DeleteNotificationEventExecutionDriver driver = InjectorFactory.getInjector().getInstance(DeleteNotificationEventExecutionDriver.class);
            driver.execute(ctx);
        }
    }


    /**
     * Builds a payload but does not send it; each random suffix comes from DataGenerator with
     * bounds 10 and 20 over letters and digits.
     */
    public static Event getRandomNotificationEvent () throws Exception {
        Event newEvent = new Event();
        String charSet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        newEvent.setAppType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, charSet));
        newEvent.setProductType("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, charSet));
        // The event type uses the app type just set as its prefix, so this line must stay after
        // setAppType. For example, an app type of "QTST-DION-Helper-abc…" gives an event type that
        // starts with that whole string.
        newEvent.setEventType(newEvent.getAppType() + DataGenerator.generateRandomString(10, 20, charSet));
        newEvent.setAuthorId("QTST-DION-Helper-" + DataGenerator.generateRandomString(10, 20, charSet));

        newEvent.setTemplateLocale("EN-GB");

        // The set is copied into a list, so the recipient ids are unique but their order is the
        // HashSet's iteration order.
        newEvent.setRecipientIds(new ArrayList <String>(getRecipientsSet()));
        newEvent.setEventModel(getEventModelObject());

        return newEvent;
    }

    /**
     * Builds the fixed model {"courses": [two course objects], "gradeMetaData": {"pointsReceived":
     * "100"}}. A new object graph is created on each call, so callers may change it freely.
     */
    private static JSONObject getEventModelObject(){
        JSONObject course1 = new JSONObject();
        JSONObject course2 = new JSONObject();
        JSONObject courseGradeMetadata = new JSONObject();
        String collectionOfCourses="courses";
        String assessmentMetaDataCollection="gradeMetaData";
        JSONArray arrayCourses = new JSONArray();
        course1.put("courseName","english101");
        course1.put("courseId","101");
        course2.put("courseName","science101");
        course2.put("courseId","101");
        arrayCourses.add(course1);
        arrayCourses.add(course2);
        courseGradeMetadata.put("pointsReceived","100");
        JSONObject eventModel = new JSONObject();
        eventModel.put(collectionOfCourses,arrayCourses);
        eventModel.put(assessmentMetaDataCollection,courseGradeMetadata);
        return eventModel;
    }

    private static Set<String> getRecipientsSet() {
        Set<String> recipientIds = new HashSet<>();
        // The loop count and each id are drawn independently, and duplicates collapse in the set.
        // For example, draws of 3, 7 and 3 give only the ids "3" and "7", so the set can be
        // smaller than the loop count.
        int maxRecipientIdToGenerate = DataGenerator.generateRandomInt(1, 10);
        for (int i = 0; i < maxRecipientIdToGenerate; i++) {
            recipientIds.add(String.valueOf(DataGenerator.generateRandomInt(1, 10)));
        }
        return recipientIds;
    }


}
