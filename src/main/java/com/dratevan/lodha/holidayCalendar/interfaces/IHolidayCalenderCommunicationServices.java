/*
 * Declares no methods; it only types the holiday calendar's communication-services dependency.
 */
package com.dratevan.lodha.holidayCalendar.interfaces;

public interface IHolidayCalenderCommunicationServices {
}
