/*
 * Contract for posting a request body with an authorization value and getting back the server's
 * Response.
 */
package com.dratevan.lodha.survey.model;

import com.dratevan.network.communication.Response;

public interface ISurveyCommunicationService {
    Response getData(String body, String authencationString);
}
