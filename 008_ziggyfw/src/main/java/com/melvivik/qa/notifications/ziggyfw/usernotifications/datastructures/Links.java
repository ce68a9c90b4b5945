package com.melvivik.qa.notifications.ziggyfw.usernotifications.datastructures;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melvivik.qa.common.ziggyfw.http.hal.datastructures.HalSingleLink;

/**
 * Each link starts as an empty HalSingleLink, so a getter returns null only after its setter was given
 * null. UserNotifications.validateState calls getHref() on all three directly.
 */
public class Links {

    @JsonProperty("next")
    private HalSingleLink next = new HalSingleLink();
    @JsonProperty("previous")
    private HalSingleLink previous = new HalSingleLink();
    @JsonProperty("self")
    private HalSingleLink self = new HalSingleLink();


    /**
     *
     * @return The next
     */
    @JsonProperty("next")
    public HalSingleLink getNext() {
        return next;
    }

    /**
     *
     * @param next The next Url
     */
    @JsonProperty("next")
    public void setNext(HalSingleLink next) {
        this.next = next;
    }

    /**
     *
     * @return The previous
     */
    @JsonProperty("previous")
    public HalSingleLink getPrevious() {
        return previous;
    }

    /**
     *
     * @param previous The previous url
     */
    @JsonProperty("previous")
    public void setPrevious(HalSingleLink previous) {
        this.previous = previous;
    }

    /**
     *
     * @return The self
     */
    @JsonProperty("self")
    public HalSingleLink getSelf() {
        return self;
    }

    /**
     *
     * @param self The self
     */
    @JsonProperty("self")
    public void setSelf(HalSingleLink self) {
        this.self = self;
    }


}
