/*
 * Contract for posting a request body with an authorization value and getting back the response.
 */
package com.dratevan.lodha.awards.culture.model;

import com.dratevan.network.communication.Response;

public interface ICultureCommunicationService {
    Response getData(String body ,String basicAuth );
}
