package com.dratevan.network.communication;

/**
 * This Class Have Declaration of getNetworkResponse function. By
 * implementing this we get the response of ConnectionManager
 * {@link INetworkManager}.
 */

public interface CallBackNetworkInterface {

    /**
     * Returns Response Object by calling getNetworkResponse from
     * ConnectionManager {@link NetworkManager}
     *
     * @param response     : Instance of {@link Response} Class
     * @param responseCode : Current ResponseCode
     */
    public void getNetworkResponse(Response response, int responseCode);
}
