/*
 * Contract for fetching filter data from a JSON request as a network Response.
 */
package com.dratevan.lodha.reporteeDashboard.model;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public interface IReporteeDashboardCommunicationService {
	Response getFilterData(JSONObject data);

}
