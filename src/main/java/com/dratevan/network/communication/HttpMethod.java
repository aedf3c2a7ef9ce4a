package com.dratevan.network.communication;

/**
 * This Class Containing the List of Http Method which Used For Sending
 * Async Request.
 */

public enum HttpMethod {
    /**
     * GET and POST have dedicated methods in INetworkManager.
     */
    PUT, PATCH, DELETE
}
