/*
 * Adds a Health value to the notifications request context, inheriting its JSON content type,
 * configuration namespace and system-property overrides of scheme, host and port. The health field
 * starts null and holds whatever setHealth last stored.
 */
package com.melvivik.qa.notifications.ziggyfw.common.contexts;

import com.google.inject.Inject;
import com.melvivik.qa.notifications.ziggyfw.common.datastructures.Health;

/**
 * Context class for HealthCheck endpoint.
 *
 */
public class HealthCheckContext extends NotificationsContext {

    /* *************** */
    /* Member Fields */
    /* *************** */
    private Health health;

    /* *************** */
    /* Constructors */
    /* *************** */
    @Inject
    public HealthCheckContext() throws Exception {
        // The parent constructor sets the application/json content type; nothing else is
        // initialised here.
        super();
    }


    /* *************** */
    /* Getters */
    /* *************** */
    public Health getHealth() {
        return health;
    }

    /* *************** */
    /* Setters */
    /* *************** */
    public void setHealth(Health health) {
        this.health = health;
    }

}
