package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Base of the notification data structures: the id, the timestamps and the HAL links the service
 * adds to every resource it stores.
 */
public abstract class Item {

    private String id;
    private String createdAt;
    private String updatedAt;
    private NotificationsHalLinks _links;
    @JsonIgnore
    private boolean empty;

    public Item() {
    }

    /**
     * Copies id, createdAt, updatedAt and _links; the links object is shared, not cloned.
     */
    public Item(Item original) {
        setId(original.getId());
        setCreatedAt(original.getCreatedAt());
        setUpdatedAt(original.getUpdatedAt());
        set_links(original.get_links());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public NotificationsHalLinks get_links() {
        return _links;
    }

    public void set_links(NotificationsHalLinks _links) {
        this._links = _links;
    }
}
