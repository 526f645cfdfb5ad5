/*
 * Read-only triple of eventId, name and value strings, each returned by its getter exactly as
 * stored.
 */
package com.belneren.mexue.web.bean;

public class StatisticBean {

    private String eventId;
    private String name;
    private String value;

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
