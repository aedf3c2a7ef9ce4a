/*
 * Contract for the approval operations: submitting a batch of records, and fetching history with
 * query parameters.
 */
package com.dratevan.lodha.approval.model;

import com.dratevan.network.communication.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IApprovalsFacade {
    Response submitOdAndLeave(JSONArray body);

    Response getOdAndLeave(JSONObject body, JSONObject queryParameter);
}
