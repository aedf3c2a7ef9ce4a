/*
 * Holds the parsed fields of one reply. setStatus keeps success in step with status, while the
 * five-argument constructor takes success as given, so the two can disagree only when that
 * constructor is used.
 */
package com.dratevan.network.communication;

import java.util.List;
import java.util.Map;

/**
 * The outcome of a request: the server's status, message and data, the HTTP status code and headers. It counts as
 * a success when the server's status is SUCCESS.
 */
public class Response {

    private String status;
    private String message;
    private boolean success;
    private Object data;
    /**
     * The HTTP status, kept apart from the server's own status string.
     */
    private int statusCode;
    private Map<String, List<String>> responseHeaders;

    public Response() {
    }

    public Response(String status, String message, boolean success, Object data, int statusCode) {
        this.status = status;
        this.message = message;
        this.success = success;
        this.data = data;
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // The match ignores case: "success" gives true, while null or any other status gives
        // false.
        this.success = "SUCCESS".equalsIgnoreCase(status);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getDataString() {
        // Null when there is no data, otherwise the object's toString.
        return data == null ? null : data.toString();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    @Override
    public String toString() {
        // Leaves out success and the headers.
        return "Response{status=" + status + ", message=" + message + ", statusCode=" + statusCode + ", data=" + data + "}";
    }
}
