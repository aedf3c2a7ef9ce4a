/*
 * Network side of the leave feature: each call sends a JSON request and returns the server
 * Response.
 */
package com.dratevan.lodha.odleave.interfaces;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public interface ILeaveCommunicationService {

    Response getLeaveHistoryData(JSONObject requestData);

    Response getLeaveOverviewData(JSONObject requestData);

}
