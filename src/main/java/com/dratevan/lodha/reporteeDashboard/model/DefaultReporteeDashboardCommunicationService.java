/*
 * Holds an Android context and a second communication-service instance passed in at construction,
 * and answers getFilterData with null for any data.
 */
package com.dratevan.lodha.reporteeDashboard.model;

import android.content.Context;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public class DefaultReporteeDashboardCommunicationService implements IReporteeDashboardCommunicationService {

	private IReporteeDashboardCommunicationService iReporteeDashboardCommunicationService;
	Context context;
	/**
	 * Both arguments are stored as given, with no null checks.
	 */
	public DefaultReporteeDashboardCommunicationService(Context context,IReporteeDashboardCommunicationService iReporteeDashboardCommunicationService) {
		this.context=context;
		this.iReporteeDashboardCommunicationService=iReporteeDashboardCommunicationService;
	}

	@Override
	public Response getFilterData(JSONObject data) {
		return null;
	}

}
