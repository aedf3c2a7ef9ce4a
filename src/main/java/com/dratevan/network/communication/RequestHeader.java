package com.dratevan.network.communication;

import java.util.HashMap;

/**
 * This is a Class of RequestHeader For Sending Synchronous and
 * Asynchronous Request.
 */

public class RequestHeader {

    /**
     * Defaults to an empty string rather than null.
     */
    private String requestBody = "";
    /**
     * Keys are matched exactly and case-sensitively, so "Content-Type" and "content-type" become
     * two separate entries.
     */
    private HashMap<String, String> headerFields = new HashMap<>();

    /**
     * Used to fetch HeaderFields of current Object
     *
     * @return {@link HashMap} containing prepared header elements
     */
    public HashMap<String, String> getHeaderFields() {
        // Returns the live map, so changes made through it change this header.
        return headerFields;
    }

    /**
     * Adds values to the current value for the specified key
     *
     * @param headerKey Key similar to field
     * @param value     Value mapped to the given field
     */
    public void addHeaderFields(String headerKey, String value) {
        // Replaces any earlier value stored under the same key.
        this.headerFields.put(headerKey, value);
    }

    /**
     * Used for HeaderField Accept i.e header=Accept
     *
     * @param value Value for the Accept
     */

    public void setHeaderValueForFieldAccept(String value) {
        this.headerFields.put("Accept", value);
    }

    /**
     * Used for HeaderFieldContentType i.e header=content-type
     *
     * @param value Value for the Content-Type
     */

    public void setHeaderValueForFieldContentType(String value) {
        // Same key as NetworkConstants.CONTENT_TYPE, so both address the same entry.
        this.headerFields.put("Content-Type", value);
    }


    /**
     * Used for HeaderField Authorisation i.e header = Authorisation
     *
     * @param value Value for the Authorisation
     */

    public void setHeaderValueForFieldAuthorization(String value) {
        this.headerFields.put("Authorization", value);
    }


    /**
     * Used to fetch request body of the current object
     *
     * @return Request Body of the current object
     */
    public String getRequestBody() {
        return requestBody;
    }

    /**
     * Used to set request body of the current object
     *
     * @param requestBody Object for request body
     */
    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
}
