/*
 * Thin facade over the holiday calendar persistence service: each of its four methods passes its
 * argument to the same-named persistence method and returns that result unchanged. The constructor
 * only stores the context and the communication service, and no shown method reads them.
 */
package com.dratevan.lodha.holidayCalendar.model;

import android.content.Context;

import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderCommunicationServices;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderFacade;
import com.dratevan.lodha.holidayCalendar.interfaces.IHolidayCalenderPersistanceServices;

import java.util.ArrayList;

import org.json.JSONObject;

public class HolidayCalenderFacade implements IHolidayCalenderFacade {

    private Context context;

    private IHolidayCalenderCommunicationServices holidayCalenderCommunicationServices;

    private IHolidayCalenderPersistanceServices holidayCalenderPersistanceServices;

    /**
     * Callers supply both services, so the facade can be built over any implementation of the two
     * interfaces.
     */
    public HolidayCalenderFacade(Context argContext, IHolidayCalenderPersistanceServices holidayCalenderPersistenceService, IHolidayCalenderCommunicationServices holidayCalenderCommunicationServices)
    {
        this.context = argContext;
        this.holidayCalenderPersistanceServices = holidayCalenderPersistenceService;
        this.holidayCalenderCommunicationServices = holidayCalenderCommunicationServices;
    }

    @Override
    public ArrayList<JSONObject> getHolidayDataList(String argHolidayCode) {
        // The holiday code arrives in the persistence method's location parameter, which
        // HolidayCalenderPersistanceServices matches against the holidayCode column.
        return holidayCalenderPersistanceServices.getHolidayDataList(argHolidayCode);
    }    
    
	@Override
	public ArrayList<HolidayCalenderPojo> getSpinnerList() {
		return holidayCalenderPersistanceServices.getSpinnerList();
	}

	@Override
	public ArrayList<String> getHolidayCode(String location) {
		return holidayCalenderPersistanceServices.getHolidayCode(location);
	}

	@Override
	public ArrayList<JSONObject> getHolidayDataListForSelectedLocation(String location) {
		return holidayCalenderPersistanceServices.getHolidayDataListForSelectedLocation(location);
	}
}
