package com.dratevan.network.communication;

import java.util.HashMap;

/**
 * The header fields, form fields and files (name to path) of a multipart request; the maps are live.
 */
public class MultipartRequestHeader {

    private final HashMap<String, String> headerFields = new HashMap<>();
    private final HashMap<String, Object> dataParams = new HashMap<>();
    private final HashMap<String, String> fileData = new HashMap<>();

    public HashMap<String, String> getHeaderFields() {
        return headerFields;
    }

    public HashMap<String, Object> getDataParams() {
        return dataParams;
    }

    public HashMap<String, String> getFileData() {
        return fileData;
    }
}
