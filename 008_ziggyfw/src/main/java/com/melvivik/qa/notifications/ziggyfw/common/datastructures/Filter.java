package com.melvivik.qa.notifications.ziggyfw.common.datastructures;

/**
 * One list filter, sent by the list executors as name::value in the filter query parameter.
 */
public class Filter {

    private String name;
    private String value;

    public Filter() {
    }

    public Filter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
