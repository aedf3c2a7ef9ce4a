/*
 * Holds a context and the CommunicationChannel obtained from it at construction; it implements the
 * method-less communication interface and adds no operations of its own.
 */
package com.dratevan.lodha.holidayCalendar.model;

import android.content.Context;

import com.dratevan.lodha.common.model.CommunicationChannel;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderCommunicationServices;

public class HolidayCalenderCommunicationServices implements IHolidayCalenderCommunicationServices {

    private Context context;
    
    CommunicationChannel communicationChannel;

    public HolidayCalenderCommunicationServices(Context argContext) {
        this.context = argContext;
        this.communicationChannel = CommunicationChannel.getInstance(this.context);
    }
}
