package com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Each link starts as an empty Href, so a getter returns null only after its setter was given
 * null. UserNotifications.validateState calls getHref() on all three directly.
 */
public class Links {

    @JsonProperty("next")
    private Href next = new Href();
    @JsonProperty("previous")
    private Href previous = new Href();
    @JsonProperty("self")
    private Href self = new Href();


    /**
     *
     * @return The next
     */
    @JsonProperty("next")
    public Href getNext() {
        return next;
    }

    /**
     *
     * @param next The next Url
     */
    @JsonProperty("next")
    public void setNext(Href next) {
        this.next = next;
    }

    /**
     *
     * @return The previous
     */
    @JsonProperty("previous")
    public Href getPrevious() {
        return previous;
    }

    /**
     *
     * @param previous The previous url
     */
    @JsonProperty("previous")
    public void setPrevious(Href previous) {
        this.previous = previous;
    }

    /**
     *
     * @return The self
     */
    @JsonProperty("self")
    public Href getSelf() {
        return self;
    }

    /**
     *
     * @param self The self
     */
    @JsonProperty("self")
    public void setSelf(Href self) {
        this.self = self;
    }


}
