/*
 * Holds one calendar event as an immutable set of a type string, a Date and a deficit string.
 * GridAdapter matches events to cells by calendar day and picks a marker colour from the type.
 */
package com.dratevan.lodha.timeManagement.view;

import java.util.Date;

public class EventObjects {
    private String type;
    private Date date;
    private String deficit;

    public EventObjects(String type, Date date, String deficit) {
        this.type = type;
        this.date = date;
        this.deficit = deficit;
    }

    public String getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public String getDeficit() {
        return deficit;
    }
}
