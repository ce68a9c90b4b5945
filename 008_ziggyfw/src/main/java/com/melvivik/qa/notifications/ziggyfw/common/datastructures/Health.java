/*
 * Plain bean for the health endpoint body, holding the status text, version, name and HAL links.
 */
package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

/**
 * Body of the health endpoint of the notifications service.
 */
public class Health {

    private String health;
    private String version;
    private String name;
    /**
     * Jackson names this property from get_links and set_links, so it maps to the "_links" key of
     * the body.
     */
    private NotificationsHalLinks _links;

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NotificationsHalLinks get_links() {
        return _links;
    }

    public void set_links(NotificationsHalLinks _links) {
        this._links = _links;
    }
}
