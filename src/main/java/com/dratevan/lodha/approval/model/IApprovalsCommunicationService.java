/*
 * Contract for posting approval request JSON with an authorization value and getting back the
 * server Response.
 */
package com.dratevan.lodha.approval.model;

import com.dratevan.network.communication.Response;

import org.json.JSONObject;

public interface IApprovalsCommunicationService {
    Response getOdLeaveHistory(JSONObject jsonObject, String basicAuth);

    Response submitOdLeave(JSONObject jsonObject, String basicAuth);
}
