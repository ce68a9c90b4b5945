/*
 * Takes NotificationsContextFactory from the shared injector and calls each public method of that
 * class by reflection, using made-up arguments. Every exception or null result is collected, so
 * one run reports all failing factory methods.
 */
package com.melvivik.qa.notifications.ziggyfw.common;

import com.melvivik.qa.notifications.ziggyfw.common.factories.NotificationsContextFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The shared injector builds with all its modules and can create every context of the factory.
 */
public class InjectorFactoryTest {

    @Test
    public void everyFactoryMethodCreatesItsContext() throws Exception {
        NotificationsContextFactory factory = InjectorFactory.getInjector().getInstance(NotificationsContextFactory.class);
        List<String> failures = new ArrayList<>();
        for (Method method : NotificationsContextFactory.class.getMethods()) {
            // A List parameter gets an empty ArrayList and any other type gets an instance from
            // its no-argument constructor. A type without such a constructor throws here, outside
            // the try, and aborts the test instead of being listed.
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                args[i] = List.class.equals(type) ? new ArrayList<>() : type.getDeclaredConstructor().newInstance();
            }
            try {
                Assert.assertNotNull(method.invoke(factory, args));
            } catch (Exception | AssertionError e) {
                // getCause unwraps the invocation exception to the factory's own error.
                failures.add(method.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        Assert.assertEquals(failures, new ArrayList<String>());
    }
}
