/*
 * Holds one day's shift as three strings fixed at construction: the date, the start time (kept in
 * time) and the end time. Nothing is parsed or checked.
 */
package com.dratevan.lodha.notification.model;

/**
 * A day's shift: its date, start time and end time.
 */
public class DateTimeModel {

    private final String date;
    private final String time;
    private final String endTime;

    public DateTimeModel(String date, String time, String endTime) {
        this.date = date;
        this.time = time;
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getEndTime() {
        return endTime;
    }
}
