package com.dratevan.network.communication;

/**
 * This Interface Containing Network Methods.
 */

public interface INetworkManager {

    /**
     * Send An Asynchronous Request to Post RequestBody.
     *
     * @param requestUrl       Url for Request
     * @param header           HeaderFields & RequestBody. Header Object can not be null.
     *                         HeaderObject can be modify by {@link RequestHeader} for setting HeaderFields
     * @param networkInterface CallBack for Getting the response or Error from different statuses
     * @param reponseCode      A record of response can be identified by a unique code
     * @Catch Invalid Parameters.
     */

    public void sendAsyncPostRequest(final String requestUrl,
                                     final RequestHeader header, CallBackNetworkInterface networkInterface,
                                     int reponseCode);

    /**
     * Send An Asynchronous Request to Get RequestBody.
     *
     * @param requestUrl       Url for Request
     * @param header           HeaderFields & RequestBody. Header Object can not be null.
     *                         HeaderObject can be modify by {@link RequestHeader} for setting HeaderFields
     * @param networkInterface CallBack for Getting the response or Error from different statuses
     * @param responseCode     A record of response can be identified by a unique code
     * @Catch Invalid Parameters.
     */
    public void sendAsyncGetRequest(final String requestUrl,
                                    final RequestHeader header, CallBackNetworkInterface networkInterface,
                                    int responseCode);


    /**
     * Send An Asynchronous Request with the given {@link HttpMethod}.
     */
    public void sendAsyncRequest(final String requestUrl,
                                 final RequestHeader header, HttpMethod httpMethod,
                                 CallBackNetworkInterface networkInterface, int responseCode);


    /**
     * Send Synchronous Request.
     *
     * @param urlString Url for Request
     * @param header    HeaderFields & RequestBody. Header Object can not be null.
     *                  HeaderObject can modify by {@link RequestHeader} for setting HeaderFields
     * @return response You will get response in {@link Response} object form.
     */
    public Response sendRequest(String urlString, RequestHeader header,
                                HttpMethod httpMethod);

    /**
     * Send Synchronous Request.
     *
     * @param urlString Url for Request
     * @param header    HeaderFields & RequestBody. Header Object can not be null.
     *                  HeaderObject can modify by {@link RequestHeader} for setting HeaderFields
     * @return response You will get response in {@link Response} object form.
     */
    public Response sendPostRequest(String urlString, RequestHeader header);

    /**
     * Send Synchronous Request.
     *
     * @param urlString Url for Request
     * @param header    HeaderFields & RequestBody. Header Object can not be null.
     *                  HeaderObject can modify by {@link RequestHeader} for setting HeaderFields
     * @return response You will get response in {@link Response} object form.
     */
    public Response sendGetRequest(String urlString, RequestHeader header);

    /**
     * Upload Asynchronous Request in Key:Value pair formate.
     *
     * @param urlString        Url for Upload Request.
     * @param header           HeaderFields & RequestBody. Header Object can not be null.
     *                         HeaderObject can modify by {@link MultipartRequestHeader} for setting HeaderFields
     * @param networkInterface Network Interface for Getting Call back.
     * @param requestCode      Request Code Used For Identification.
     */
    public void sendAsyncUploadRequest(String urlString,
                                       final MultipartRequestHeader header,
                                       CallBackNetworkInterface networkInterface, int requestCode);

    /**
     * Upload in Key:Value Synchronous Request.
     *
     * @param urlString Url for Upload Request.
     * @param header    HeaderFields & RequestBody. Header Object can not be null.
     *                  HeaderObject can modify by {@link MultipartRequestHeader} for setting HeaderFields
     * @return response You will get response in {@link Response} object form.
     */
    public Response uploadRequest(String urlString,
                                  final MultipartRequestHeader header);

    /**
     * Download Asynchronous Request in Key:Value pair formate.
     *
     * @param urlString        Url for Download Request.
     * @param header           HeaderFields & RequestBody. Header Object can not be null.
     *                         HeaderObject can modify by {@link RequestHeader} for setting HeaderFields
     * @param fileName         File Name
     * @param path             File Path
     * @param networkInterface Network Interface for Getting Call back.
     * @param requestCode      Request Code for Identification.
     */
    public void asyncDownloadFile(String urlString,
                                  final RequestHeader header, String fileName, String path,
                                  CallBackNetworkInterface networkInterface, int requestCode);

    /**
     * Download in Key:Value Synchronous Request in Key:Value pair formate
     *
     * @param urlString Url for Download Request.
     * @param header    HeaderFields & RequestBody. Header Object can not be null
     *                  HeaderObject can modify by {@link RequestHeader} for setting HeaderFields
     * @param fileName  File Name
     * @param path      path Path
     * @return response You will get response in {@link Response} object form.
     */
    public Response downloadFile(String urlString, final RequestHeader header,
                                 String fileName, String path);

    /**
     * Used To Enable Request compression.
     *
     * @param value Enable Compression .
     */
    public void enableRequestCompression(boolean value);

    /**
     * Used To Check Network Connectivity.
     */
    public boolean checkNetworkConnectivity();

    /**
     * Used To Set Connection TimeOut.
     *
     * @param connectionTimeOut Connection timeout.
     */
    public void setConnectionTimeout(int connectionTimeOut);

    /**
     * Used to enable log messages.
     *
     * @param value logs enabled
     */
    public void setIsLogEnabled(boolean value);

    /**
     * Used to enable SSL Pinning.
     *
     * @param value SSL Pinning enabled
     */
    public void setIsSSLPinningEnable(boolean value);

    /**
     * Used to change SSL Host acceptable
     *
     * @param value true for all host acceptable and false as per normal case
     */
    void allowInvalidHost(boolean value);

    /**
     * Used to set Certificate Names which needs to be pinned
     *
     * @param certificates String[] containing Certificate names
     */
    public void setPinnedCertificates(String[] certificates);

    /**
     * Used to set Application Name (it can be any String which has more uniqueness)
     * @param name String name
     */
    public void setUniqueIdentificationApplicationName(String name);

    /**
     * Enable Digest Generation For Request And Validate Digest in Response
     *
     * @param isDigestEnabled Enable Digest Mode
     */
    public void enableDigestGeneration(boolean isDigestEnabled);
}
