package com.dratevan.lodha.holidayCalendar.model;

/**
 * A holiday calendar location, by its holiday code.
 */
public class HolidayCalenderPojo {

    private final String holidayCode;

    public HolidayCalenderPojo(String holidayCode) {
        this.holidayCode = holidayCode;
    }

    public String getHolidayCode() {
        return holidayCode;
    }

    @Override
    public String toString() {
        return holidayCode;
    }
}
