/*
 * Sends HTTPS requests through HttpsURLConnection and turns each outcome, including thrown
 * exceptions, into a Response value rather than letting the exception escape. The four public
 * methods follow one pattern: copy caller headers onto a new connection, set timeouts, install a
 * TLS socket factory built from a custom trust manager, optionally accept any host name, choose a
 * method, write a body (UTF-8 text or compressed bytes, optionally with a "digest" header), then
 * read the reply. Only 200, 201 and 203 are read as success, and their text goes through
 * validateServerResponse; other codes are mapped to fixed messages by statusCodeValidation. The
 * class has no instance fields, so each call builds and configures its own connection from its
 * arguments.
 */
package com.dratevan.network.communication;

import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPSCommunicationService {

    /**
     * 16 * 1000 is 16000 bytes, not 16384. Each request method allocates its own arrays of this
     * size on every call, so changing this package-visible, non-final value affects only calls
     * made after the change.
     */
    static int BUFFER_SIZE = 16 * 1000;

    /**
     * Shared builder for every result the public methods return, both success and failure. Failure
     * paths pass empty data and "FAILURE"; the header map may be null when no connection object
     * was ever created, because getResponseHeader returns null in that case.
     */
    private Response getResponse(String responsedata, int httpStatusCode, String message, String status, Map<String, List<String>> postResponseHeaders) {

        Response responseObj = new Response();
        responseObj.setData(responsedata);
        responseObj.setStatusCode(httpStatusCode);
        responseObj.setMessage(message);
        responseObj.setStatus(status);
        responseObj.setResponseHeaders(postResponseHeaders);

        return responseObj;
    }

    /**
     * Uses POST when the request header carries a non-empty body and GET otherwise; a null
     * reqHeader means GET with no caller headers. With compression on, the same flag also makes
     * the reply be read as compressed bytes, and with digest on, both the outgoing body and the
     * decompressed or joined reply text are digested. Every outcome, including exceptions, comes
     * back as a Response, so callers check its status rather than catching.
     */
    public Response sendRequest(String url, RequestHeader reqHeader, boolean isLogEnabled, final int timeout,
                                boolean isSSLPinningEnable, ArrayList<X509Certificate> x509Certificate, boolean allowInvalidHostName,
                                Context context, boolean isRequestCompressionEnabled, boolean isDigestEnabld, String packageName) {

        Response responseObj;
        int httpStatusCode = 0;
        StringBuffer serverResponse;
        String serverResponseMessage;
        HttpsURLConnection httpsUrlConnection = null;
        // Chunk array for the compressed reply path: each read copies up to BUFFER_SIZE bytes into
        // a growing ByteArrayOutputStream until the stream ends.
        byte[] compressedResponse = new byte[BUFFER_SIZE];
        byte[] buffer = new byte[BUFFER_SIZE];

        // Only logs here; the host-name check is actually replaced later, after the socket factory
        // is installed and before anything opens the connection.
        if (allowInvalidHostName) {
            if (isLogEnabled)
                DratevanLogger.debug("allowInvalidHostName Enabled");
        }

        String requestBody = "";
        HashMap<String, String> headerFields = null;

        if (reqHeader != null) {
            requestBody = reqHeader.getRequestBody();
            headerFields = reqHeader.getHeaderFields();
        }

        // Starting value only; each branch of the try and each catch below assigns its own result
        // or returns directly.
        responseObj = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);
        serverResponse = new StringBuffer("");

        try {
            URL url_to_connect = new URL(url);
            httpsUrlConnection = (HttpsURLConnection) url_to_connect.openConnection();

            // setRequestProperty replaces any earlier value for the same key; the null and size
            // checks let a reqHeader without header fields pass without throwing.
            if (headerFields != null && headerFields.size() != 0) {

                for (String key : headerFields.keySet()) {

                    httpsUrlConnection.setRequestProperty(key, headerFields.get(key));

                    if (isLogEnabled) {
                        DratevanLogger.debug("Header Key : ", key);
                        DratevanLogger.debug("Header Value : ", headerFields.get(key));
                    }
                }
            }

            // One timeout value in milliseconds serves both the connect phase and each read. Per
            // HttpURLConnection rules, 0 means wait without limit and a negative value throws
            // IllegalArgumentException, which the generic Exception branch reports with its
            // message.
            httpsUrlConnection.setReadTimeout(timeout);
            httpsUrlConnection.setConnectTimeout(timeout);
            httpsUrlConnection.setDoInput(true);
            if (isLogEnabled) {
                DratevanLogger.debug("Url : ", url);
                DratevanLogger.debug("Timeout value : ", "" + timeout);
            }

            // Install the custom trust manager (optionally with certificate pinning)
            addSSLHandshakeConfigurations(httpsUrlConnection, x509Certificate, isSSLPinningEnable, isLogEnabled);
            // The socket factory and host-name verifier must both be set before the output stream
            // or connect() opens the connection; set later they would have no effect on this
            // request.
            if (allowInvalidHostName)
                allowAnyHostName(httpsUrlConnection);

            // An empty body string is the sole switch between POST and GET here; the comparison
            // ignores case, which makes no difference for an empty string.
            if (!requestBody.equalsIgnoreCase("")) {

                if (isLogEnabled)
                    DratevanLogger.debug("RequestBody : ", requestBody);

                // Output must be enabled and the method chosen before the write helpers call
                // getOutputStream, because that call opens the connection and request headers can
                // no longer change afterwards.
                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");

                if(isRequestCompressionEnabled){

                    // This header announces the body format; the same isRequestCompressionEnabled
                    // flag later decides that the reply is read as compressed bytes, with no check
                    // of any response encoding header.
                    httpsUrlConnection.setRequestProperty("compressed","true");
                    byte[] compressedRequest = NetworkUtility.requestCompression(requestBody);
                    if (isLogEnabled)
                        DratevanLogger.debug("Compression Enabled");
                    // The digest is computed from the uncompressed body text, not the compressed
                    // bytes, and is set as a header before the write so it travels with the
                    // request.
                    if(isDigestEnabld) {

                        String digestValue =  getRequestDigest(requestBody, context,isLogEnabled,packageName);
                        httpsUrlConnection.setRequestProperty("digest", digestValue);
                        if (isLogEnabled) {
                            DratevanLogger.debug("Request Digest : ", digestValue);
                        }
                    }
                    // Writing the body sends the request, so every header, including the digest,
                    // has to be in place before this call.
                    writeCompressedRequestInNetworkConnection(httpsUrlConnection,compressedRequest);
                }
                else {
                    // Same digest step as the compressed branch, so the server sees a digest over
                    // the same plain text whichever body format is chosen.
                    if(isDigestEnabld) {

                        String digestValue =  getRequestDigest(requestBody, context,isLogEnabled,packageName);
                        httpsUrlConnection.setRequestProperty("digest", digestValue);
                        if (isLogEnabled) {
                            DratevanLogger.debug("Request Digest : ", digestValue);
                        }
                    }
                    writePlainRequestInNetworkConnection(httpsUrlConnection,requestBody);
                }

            } else {
                httpsUrlConnection.setRequestMethod("GET");
            }

            // For POST the output stream already opened the connection and URLConnection ignores a
            // second connect(); for GET this call opens it.
            httpsUrlConnection.connect();
            // getResponseCode waits for the reply status; it returns -1 for a reply that is not
            // valid HTTP, and -1 falls through statusCodeValidation to "Unknown Error Occurred".
            httpStatusCode = httpsUrlConnection.getResponseCode();

            // Only 200, 201 and 203 count as success. A 204 or any other 2xx goes to
            // statusCodeValidation and comes back as FAILURE with "Unknown Error Occurred" and its
            // own code.
            if (httpStatusCode == HttpURLConnection.HTTP_OK || httpStatusCode == HttpURLConnection.HTTP_CREATED || httpStatusCode == HttpsURLConnection.HTTP_NOT_AUTHORITATIVE) {
                int bufferLength;
                // Headers are captured before the body is read and passed through unchanged to the
                // success Response.
                Map<String, List<String>> postResponseHeaders = getResponseHeader(httpsUrlConnection);
                if(isRequestCompressionEnabled){

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    InputStream inputStream = httpsUrlConnection.getInputStream();

                    try {
                    // The whole compressed reply is collected in memory before decompression,
                    // since the read loop only stops at end of stream (-1).
                    while ((bufferLength = inputStream.read(compressedResponse)) != -1) {
                        byteArrayOutputStream.write(compressedResponse, 0, bufferLength);
                    }
                    } finally {
                        inputStream.close();
                    }
                    // If decompression fails with an IOException, the catch below turns a message
                    // containing "magic number" or "CRC mismatch" into "Response Digest Mismatch"
                    // instead of the raw text.
                    serverResponseMessage = NetworkUtility.responseDecompression(byteArrayOutputStream.toByteArray());

                    if(isDigestEnabld){

                        // The server's digest header is compared with one computed on the device
                        // over the decompressed text using the same key. If the header is absent,
                        // getHeaderField returns null, equals gives false, and the reply is
                        // rejected as a mismatch.
                        String  sentRequestDigestMessageByServer =  httpsUrlConnection.getHeaderField("digest");
                        String currentRequestDigestMessage =  getRequestDigest(serverResponseMessage, context ,isLogEnabled,packageName);
                        if (isLogEnabled){
                            DratevanLogger.debug("Device Digest",currentRequestDigestMessage);
                            DratevanLogger.debug("Server Digest",sentRequestDigestMessageByServer);
                        }
                        // A mismatch returns early with empty data and FAILURE, so
                        // validateServerResponse never sees the reply text.
                        if(!currentRequestDigestMessage.equals(sentRequestDigestMessageByServer)){
                            return getResponse("", httpStatusCode, "Response Digest Mismatch", "FAILURE", getResponseHeader(httpsUrlConnection));
                        }
                    }
                }
                else {

                    // readLine drops line terminators, so a reply "a\nb" becomes "ab"; the digest
                    // below is computed over this joined text, so a server digest over the text
                    // with its newlines would not match.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream(), "UTF-8"));
                    String line;
                    try {

                    while ((line = rd.readLine()) != null) {
                        serverResponse.append(line);
                    }

                    serverResponseMessage = serverResponse.toString();
                    if(isDigestEnabld){

                        // Compare the digest computed on the device with the one sent by the server
                        String currentRequestDigestMessage = getRequestDigest(serverResponseMessage, context,isLogEnabled,packageName);
                        // Both digests are fetched before logging so that a mismatch can be seen
                        // side by side in the debug output.
                        String  sentRequestDigestMessageByServer = httpsUrlConnection.getHeaderField("digest");

                        if (isLogEnabled){
                            DratevanLogger.debug("Device Digest",currentRequestDigestMessage);
                            DratevanLogger.debug("Server Digest",sentRequestDigestMessageByServer);
                        }
                        if(!currentRequestDigestMessage.equals(sentRequestDigestMessageByServer)){
                            // Returning from inside the try still runs the finally block, which
                            // closes the reader.
                            return getResponse("", httpStatusCode, "Response Digest Mismatch", "FAILURE", getResponseHeader(httpsUrlConnection));
                        }
                    }

                    if (isLogEnabled) {
                        DratevanLogger.debug("Server Response Message : ", serverResponseMessage);
                    }

                    } finally {
                        rd.close();
                    }
                }
                // A JSONException thrown while unpacking the envelope is not an IOException, so it
                // reaches the generic Exception branch and its message becomes the FAILURE text.
                responseObj = validateServerResponse(serverResponseMessage, httpStatusCode, isLogEnabled, postResponseHeaders);

            } else {
                // Non-success replies are not read; their body is ignored and the message comes
                // from the fixed status table.
                responseObj = statusCodeValidation(httpStatusCode, httpsUrlConnection);
            }

        } catch (org.apache.http.conn.HttpHostConnectException e) {
            // httpStatusCode stays 0 when the failure happens before getResponseCode returns, so
            // callers see status 0 for connection-level failures.
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.UnknownHostException exception) {
            // Asks for the status code once more; if that also fails, the error is only logged and
            // httpStatusCode keeps its earlier value, 0 when no code was read yet.
            try {
                httpStatusCode = httpsUrlConnection.getResponseCode();
            } catch (IOException e) {
                if (isLogEnabled)
                    DratevanLogger.error(e);
            }
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(exception);

        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            responseObj = getResponse("", httpStatusCode, "Connection Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.SocketTimeoutException e) {
            responseObj = getResponse("", httpStatusCode, "Socket Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.ConnectException e) {
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (IOException e1) {
            if (isLogEnabled)
                DratevanLogger.error(e1);
            // A null or empty message maps to "Unknown Error Occurred"; otherwise the exception
            // text is passed to the caller as the message.
            if (e1.getMessage() != null && e1.getMessage().length() != 0){
                // These two phrases are treated as signs that the reply bytes could not be
                // decompressed, and are reported the same way as a digest mismatch.
                if(e1.getMessage().contains("magic number")||e1.getMessage().contains("CRC mismatch")){
                    return getResponse("", httpStatusCode, "Response Digest Mismatch", "FAILURE", getResponseHeader(httpsUrlConnection));
                }
                responseObj = getResponse("", httpStatusCode, e1.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));}
            else
                responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));

        } catch (Exception e) {
            // Catches what the narrower branches do not, such as ClassCastException from a
            // non-HTTPS URL, JSONException from the envelope and exceptions thrown by
            // getRequestDigest.
            if (e.getMessage() != null && e.getMessage().length() != 0)
                responseObj = getResponse("", httpStatusCode, e.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
            else
                responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        }
        return responseObj;
    }

    /**
     * Always sends POST with a multipart body built by Apache MultipartEntityBuilder; there is no
     * compression or digest on this path. Text parts come from the data map and file parts from
     * the file path map, and both maps must be non-null. At least one listed file must exist on
     * disk, otherwise the method fails before any network activity.
     */
    public Response sendMultiPartRequest(final String multipartUrl, final MultipartRequestHeader multipartRequestHeader, final int timeout, boolean isLogEnabled,
                                         final boolean isSSLPinningEnable, ArrayList<X509Certificate> x509Certificate, boolean allowInvalidHostName) {
        HashMap<String, Object> dataParam = null;
        HashMap<String, String> fileData = null;
        HashMap<String, String> headerKeyValue = null;
        String messageLog, responseMessage, multipartContentLogValue;
        // status stays 0 until a response code is read, so exceptions raised earlier report 0;
        // invalidFileCount counts listed paths that do not exist on disk.
        int status = 0, invalidFileCount = 0;
        Response responseObj = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);
        HttpsURLConnection httpsUrlConnection = null;

        if (isLogEnabled) {
            DratevanLogger.debug("multipartUrl :", multipartUrl);
            DratevanLogger.debug("Timeout value : ", "" + timeout);
        }

        try {

            if (multipartRequestHeader != null) {
                headerKeyValue = multipartRequestHeader.getHeaderFields();
                dataParam = multipartRequestHeader.getDataParams();
                fileData = multipartRequestHeader.getFileData();
            }
                MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
                // Parts are written in the library's browser-compatible multipart mode.
                multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

                // A null multipartRequestHeader leaves both maps null and lands here too, so the
                // method returns "Invalid Multipart Request" without opening a connection.
                if (dataParam == null || fileData == null) {
                    responseObj = new Response("FAILURE", "Invalid Multipart Request", false, "", 0);
                    return responseObj;
                }

                // Adding Data Params
                if (dataParam.size() != 0) {
                    for (String key : dataParam.keySet()) {
                        // Values are sent as their toString() text; a null value throws
                        // NullPointerException here, which the generic Exception branch turns into
                        // a FAILURE Response.
                        String value = dataParam.get(key).toString();
                        StringBody textBody = new StringBody(value, ContentType.TEXT_PLAIN);
                        multipartEntityBuilder.addPart(key, textBody);

                        if (isLogEnabled) {
                            messageLog = "Multipart data key :" + key;
                            multipartContentLogValue = "Multipart data Value : " + value;
                            DratevanLogger.debug(messageLog, multipartContentLogValue);
                        }
                    }
                }

                // Adding File Params
                if (fileData.size() != 0) {

                    for (String key : fileData.keySet()) {
                        String filePath = fileData.get(key);
                        if (filePath.length() == 0 && !filePath.equals("")) // Invalid filePath
                            continue;
                        File file = new File(filePath);
                        // A missing file is skipped with a warning that is logged even when
                        // logging is disabled, and it is counted toward the all-invalid check
                        // below.
                        if (file.exists()) {
                            FileBody fileBody = new FileBody(file);
                            multipartEntityBuilder.addPart(key, fileBody);
                            if (isLogEnabled) {
                                messageLog = "Multipart fileName : " + key;
                                multipartContentLogValue = "Multipart filePath : " + filePath;
                                DratevanLogger.debug(messageLog, multipartContentLogValue);
                            }
                        } else {
                            invalidFileCount++;
                            DratevanLogger.warn(filePath + " is invalid.");
                        }
                    }
                }

                // Fails when no listed file exists: two paths that are both missing give 2 == 2.
                // An empty file map gives 0 == 0 and fails the same way, so a request with only
                // text parts is rejected.
                if (invalidFileCount == fileData.size()) {
                    responseObj = new Response("FAILURE", "Specified File Paths are Invalid ", false, "", 0);
                    return responseObj;
                }
                // The entity is built before the connection so its Content-Type, which carries the
                // boundary, and its length are known when headers are set.
                HttpEntity httpEntity = multipartEntityBuilder.build();

                if (allowInvalidHostName) {
                    if (isLogEnabled)
                        DratevanLogger.debug("allowInvalidHostName is enabled");
                }

                URL url = new URL(multipartUrl);
                httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                httpsUrlConnection.setConnectTimeout(timeout);
                httpsUrlConnection.setReadTimeout(timeout);
                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");

                // Set Header Keys & Values
                if (headerKeyValue.size() != 0) {
                    for (String headerKey : headerKeyValue.keySet()) {
                        if (!headerKey.equals("Content-Type")) // Content-Type should not be set
                        {
                            httpsUrlConnection.setRequestProperty(headerKey, headerKeyValue.get(headerKey));
                            if (isLogEnabled) {
                                messageLog = "Header Key : ";
                                multipartContentLogValue = "Header Value : ";
                                DratevanLogger.debug(messageLog, headerKey);
                                DratevanLogger.debug(multipartContentLogValue, headerKeyValue.get(headerKey));
                            }
                        }
                    }
                }

                // Adds the entity's multipart type, boundary included, which the server needs to
                // split the parts.
                httpsUrlConnection.addRequestProperty(httpEntity.getContentType().getName(), httpEntity.getContentType().getValue());
                // The entity's computed length is sent as decimal text.
                httpsUrlConnection.addRequestProperty("Content-length", httpEntity.getContentLength() + "");
                if (isLogEnabled) {
                    messageLog = "Content-length";
                    multipartContentLogValue = "" + httpEntity.getContentLength();
                    DratevanLogger.debug(messageLog, multipartContentLogValue);
                    messageLog = "Content-Type";
                    multipartContentLogValue = "" + httpEntity.getContentType().getValue();
                    DratevanLogger.debug(messageLog, multipartContentLogValue);
                }

                // Install the custom trust manager (optionally with certificate pinning)
                addSSLHandshakeConfigurations(httpsUrlConnection, x509Certificate, isSSLPinningEnable, isLogEnabled);
                if (allowInvalidHostName)
                    allowAnyHostName(httpsUrlConnection);

                // Opening the output stream starts the connection, and writeTo streams every part,
                // reading each file from disk as it goes.
                OutputStream os = httpsUrlConnection.getOutputStream();
                httpEntity.writeTo(os);
                // Ignored by URLConnection here because the connection is already open;
                // getResponseCode then waits for the reply.
                httpsUrlConnection.connect();
                status = httpsUrlConnection.getResponseCode();

                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED || status == HttpsURLConnection.HTTP_NOT_AUTHORITATIVE) {
                    Map<String, List<String>> postMultipartResponseHeaders = getResponseHeader(httpsUrlConnection);
                    InputStream InputStream;
                    BufferedReader bufferedReader;
                    StringBuilder responseBuilder = new StringBuilder("");
                    InputStream = httpsUrlConnection.getInputStream();
                    // No charset is given, so the platform default applies, which on Android is
                    // UTF-8.
                    bufferedReader = new BufferedReader(new InputStreamReader(InputStream));
                    String response = "";

                    while ((response = bufferedReader.readLine()) != null) {
                        responseBuilder.append(response);
                    }

                    responseMessage = responseBuilder.toString();

                    if (InputStream != null)
                        InputStream.close();
                    if (bufferedReader != null)
                        bufferedReader.close();

                    if (isLogEnabled) {
                        messageLog = "Server Response : ";
                        DratevanLogger.debug(messageLog, responseMessage);
                    }
                    // The same envelope unpacking as the other methods; a JSONException from it is
                    // reported by the generic Exception branch.
                    responseObj = validateServerResponse(responseMessage, status, isLogEnabled, postMultipartResponseHeaders);

                } else {
                    responseObj = statusCodeValidation(status, httpsUrlConnection);
                }

        } catch (org.apache.http.conn.HttpHostConnectException e) {
            responseObj = getResponse("", status, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.UnknownHostException exception) {
            // Unlike sendRequest, no second attempt to read the status code is made here, so
            // status stays at its last value.
            responseObj = getResponse("", status, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(exception);

        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            responseObj = getResponse("", status, "Connection Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.SocketTimeoutException e) {
            responseObj = getResponse("", status, "Socket Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.ConnectException e) {
            responseObj = getResponse("", status, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (IOException e) {
            // Only a null message maps to "Unknown Error Occurred"; an empty message is passed
            // through as an empty string, unlike sendRequest.
            if (e.getMessage() == null)
                responseObj = getResponse("", status, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            else
                responseObj = getResponse("", status, e.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (Exception e) {
            if (e.getMessage() == null)
                responseObj = getResponse("", status, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            else
                responseObj = getResponse("", status, e.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        }
        return responseObj;
    }

    /**
     * Builds the request the same way as sendRequest (POST with a body, GET without) and, on 200,
     * 201 or 203, streams the reply bytes into filepath/filename_to_add. The reply is written as
     * raw bytes with no decompression and no digest check, even when those flags are on; they
     * affect only the request. Any exception deletes the target file.
     */
    public Response downloadHttpsFile(String url, RequestHeader reqHeader, String filepath, String filename_to_add, boolean isLogEnabled, final int timeout,
                                      final boolean isSSLPinningEnable, ArrayList<X509Certificate> x509Certificate, boolean allowInvalidHostName, boolean isRequestCompressionEnabled, boolean isDigestEnabld, Context context, String packageName) {

        Response responseObj;
        HttpsURLConnection httpsUrlConnection = null;
        int httpStatusCode = 0;
        String loggerInfo ;
        String requestBody = "";
        File responseFile = null;
        byte[] buffer = new byte[BUFFER_SIZE];

        if (isLogEnabled) {
            loggerInfo = "Url : ";
            DratevanLogger.debug(loggerInfo, url);
            loggerInfo = "filePath :";
            DratevanLogger.debug(loggerInfo, filepath);
            loggerInfo = "fileName : ";
            DratevanLogger.debug(loggerInfo, filename_to_add);
            loggerInfo = "timeout :";
            DratevanLogger.debug(loggerInfo, "" + timeout);
        }

        if (allowInvalidHostName) {
            if (isLogEnabled)
                DratevanLogger.debug("allowInvalidHostName is enabled");
        }
        HashMap<String, String> headerFields = null;

        if (reqHeader != null) {
            requestBody = reqHeader.getRequestBody();
            headerFields = reqHeader.getHeaderFields();
        }

        try {
            // The result of mkdirs is not checked; if the folder cannot be created, opening the
            // output file later throws FileNotFoundException, which the IOException branch
            // reports.
            File folder = new File(filepath);
            if (!folder.exists())
                folder.mkdirs();
            // The path is the folder's absolute path, a separator and the name; for a relative
            // folder "downloads" and name "a.pdf" the file sits at the absolute form of
            // downloads/a.pdf.
            responseFile = new File(folder.getAbsolutePath() + File.separator + filename_to_add);

            // An existing file is only logged; FileOutputStream later truncates and overwrites it.
            if (responseFile.exists())
                if (isLogEnabled)
                    DratevanLogger.error("", "File already Exists !!");

            URL url_to_connect = new URL(url);
            httpsUrlConnection = (HttpsURLConnection) url_to_connect.openConnection();
            if (headerFields != null && headerFields.size() != 0) {
                for (String key : headerFields.keySet()) {
                    httpsUrlConnection.setRequestProperty(key, headerFields.get(key));
                }
            }

            // Install the custom trust manager (optionally with certificate pinning)
            addSSLHandshakeConfigurations(httpsUrlConnection, x509Certificate, isSSLPinningEnable, isLogEnabled);
            if (allowInvalidHostName)
                allowAnyHostName(httpsUrlConnection);

            httpsUrlConnection.setDoInput(true);
            httpsUrlConnection.setConnectTimeout(timeout);
            httpsUrlConnection.setReadTimeout(timeout);

            if (!requestBody.equalsIgnoreCase("")) {

                if (isLogEnabled) {
                    loggerInfo = "RequestBody : ";
                    DratevanLogger.debug(loggerInfo, requestBody);
                }

                httpsUrlConnection.setDoOutput(true);
                httpsUrlConnection.setRequestMethod("POST");
                if (isRequestCompressionEnabled) {

                    httpsUrlConnection.setRequestProperty("compressed", "true");
                    byte[] compressedRequest = NetworkUtility.requestCompression(requestBody);
                    if (isLogEnabled)
                        DratevanLogger.debug("Compression Enabled");
                    if (isDigestEnabld) {
                        String currentRequestDigestMessage = getRequestDigest(requestBody, context, isLogEnabled, packageName);
                        httpsUrlConnection.setRequestProperty("digest", currentRequestDigestMessage);
                        if (isLogEnabled) {
                            DratevanLogger.debug("Device Digest", currentRequestDigestMessage);
                        }
                    }
                    writeCompressedRequestInNetworkConnection(httpsUrlConnection, compressedRequest);

                } else {
                    if (isDigestEnabld) {
                        String currentRequestDigestMessage = getRequestDigest(requestBody, context, isLogEnabled, packageName);
                        httpsUrlConnection.setRequestProperty("digest", currentRequestDigestMessage);
                        if (isLogEnabled) {
                            DratevanLogger.debug("Device Digest", currentRequestDigestMessage);
                        }
                    }
                    writePlainRequestInNetworkConnection(httpsUrlConnection, requestBody);
                }

            } else {
                httpsUrlConnection.setRequestMethod("GET");
            }

            httpsUrlConnection.connect();
            httpStatusCode = httpsUrlConnection.getResponseCode();

            // Literal codes for the same success set the other methods use: 200 OK, 201 Created
            // and 203 Non-Authoritative Information.
            if (httpStatusCode == 200 || httpStatusCode == 201 || httpStatusCode == 203) {

                Map<String, List<String>> getFileDownloadResponseHeaders = getResponseHeader(httpsUrlConnection);
                InputStream inputStream = httpsUrlConnection.getInputStream();
                FileOutputStream fileOutputStream = null;
                try {
                fileOutputStream = new FileOutputStream(responseFile.getPath());
                // Copies in 4096-byte chunks straight to disk, so the file is never held in memory
                // whole.
                byte[] tempBuffer = new byte[4096];
                int len_to_write;

                while (true) {
                    len_to_write = inputStream.read(tempBuffer);
                    if (len_to_write == -1) {
                        break;
                    }
                    fileOutputStream.write(tempBuffer, 0, len_to_write);
                }

                // The result carries 200 whatever success code arrived, with empty data because
                // the content is in the file.
                responseObj = getResponse("", 200, "", "SUCCESS", getFileDownloadResponseHeaders);

                } finally {
                // Both streams are closed even when the copy throws; the exception then reaches
                // the catches below, which delete the partly written file.
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
                }

            } else {
                // No file is opened on this path, so an existing file with the same name is left
                // as it was.
                responseObj = statusCodeValidation(httpStatusCode, httpsUrlConnection);
            }
        } catch (org.apache.http.conn.HttpHostConnectException e) {
            // Each failure branch deletes the target file, which also removes a file that existed
            // before this call.
            responseFile.delete();
            responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.UnknownHostException exception) {
            responseFile.delete();
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(exception);

        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            responseFile.delete();
            responseObj = getResponse("", httpStatusCode, "Connection Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.SocketTimeoutException e) {
            responseFile.delete();
            responseObj = getResponse("", httpStatusCode, "Socket Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.ConnectException e) {
            responseFile.delete();
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (IOException e) {
            responseFile.delete();
            if (e.getMessage() == null || e.getMessage().length() == 0)
                responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            else {
                responseObj = getResponse("", httpStatusCode, e.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
            }
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (Exception e) {
            responseFile.delete();
            if (e.getMessage() == null || e.getMessage().length() == 0)
                responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            else
                responseObj = getResponse("", httpStatusCode, e.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);
        }
        return responseObj;
    }

    /**
     * Sends the method named by httpRequest. A POST also carries an X-HTTP-Method-Override header
     * of PATCH, and the log shows PATCH for it. DELETE never writes a body; other methods write
     * one when the body is non-empty, compressed and digested under the same flags as sendRequest.
     * The reply handling, success set and error mapping match sendRequest.
     */
    public Response sendGenericRequest(String url, RequestHeader reqHeader, boolean isLogEnabled, final int timeout,
                                       boolean isSSLPinningEnable, ArrayList<X509Certificate> x509Certificate, boolean allowInvalidHostName,
                                       String httpRequest,boolean isRequestCompressionEnabled, boolean isDigestEnabld, Context context, String packageName) {

        Response responseObj ;
        int httpStatusCode = 0;
        StringBuffer serverResponse;
        String loggerInfo, serverResponseMessage;
        HttpsURLConnection httpsUrlConnection = null;
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] compressedResponse = new byte[BUFFER_SIZE];

        if (allowInvalidHostName) {
            if (isLogEnabled)
                DratevanLogger.debug("allowInvalidHostName Enabled");
        }
        String requestBody = "";
        HashMap<String, String> headerFields = null;

        if (reqHeader != null) {
            requestBody = reqHeader.getRequestBody();
            headerFields = reqHeader.getHeaderFields();
        }


        responseObj = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);
        serverResponse = new StringBuffer("");

        try {
            URL url_to_connect = new URL(url);
            httpsUrlConnection = (HttpsURLConnection) url_to_connect.openConnection();

            if (headerFields != null && headerFields.size() != 0) {

                for (String key : headerFields.keySet()) {

                    httpsUrlConnection.setRequestProperty(key, headerFields.get(key));

                    if (isLogEnabled) {
                        DratevanLogger.debug("Header Key : ", key);
                        DratevanLogger.debug("Header Value : ", headerFields.get(key));
                    }
                }
            }


            httpsUrlConnection.setReadTimeout(timeout);
            httpsUrlConnection.setConnectTimeout(timeout);

            // Install the custom trust manager (optionally with certificate pinning)
            addSSLHandshakeConfigurations(httpsUrlConnection, x509Certificate, isSSLPinningEnable, isLogEnabled);
            if (allowInvalidHostName)
                allowAnyHostName(httpsUrlConnection);
            httpsUrlConnection.setDoInput(true);


            // The check ignores case, but setRequestMethod does not: "post" gets the override
            // header and then setRequestMethod throws ProtocolException, reported by the
            // IOException branch with its message.
            if (httpRequest.equalsIgnoreCase("POST"))
                httpsUrlConnection.setRequestProperty("X-HTTP-Method-Override", "PATCH");

            // HttpURLConnection accepts only its fixed method names, so a name such as "PATCH"
            // throws ProtocolException here before any connection is made.
            httpsUrlConnection.setRequestMethod(httpRequest);

            if (isLogEnabled) {
                loggerInfo = "Url : ";
                DratevanLogger.debug(loggerInfo, url);
                loggerInfo = "Timeout value : ";
                DratevanLogger.debug(loggerInfo, "" + timeout);

                if (httpRequest.equalsIgnoreCase("POST"))
                    DratevanLogger.debug("HttpRequest : ", "PATCH");
                else
                    DratevanLogger.debug("HttpRequest : ", "" + httpRequest);
            }
            // A DELETE skips the body even when reqHeader supplies one.
            if (!httpRequest.equalsIgnoreCase("DELETE")) {

                if (!requestBody.equalsIgnoreCase("")) {

                    if (isLogEnabled) {
                        loggerInfo = "RequestBody : ";
                        DratevanLogger.debug(loggerInfo, requestBody);
                    }
                    httpsUrlConnection.setDoOutput(true);
                    // The compression and digest steps mirror sendRequest: the header is set, the
                    // digest is taken over the plain body before the write, and the write sends
                    // the request.
                    if (isRequestCompressionEnabled) {
                        httpsUrlConnection.setRequestProperty("compressed", "true");
                        byte[] compressedRequest = NetworkUtility.requestCompression(requestBody);
                        if (isLogEnabled)
                            DratevanLogger.debug("Compression Enabled");
                        if (isDigestEnabld) {

                            String currentRequestDigestMessage = getRequestDigest(requestBody, context, isLogEnabled, packageName);
                            httpsUrlConnection.setRequestProperty("digest", currentRequestDigestMessage);
                            if (isLogEnabled) {
                                DratevanLogger.debug("Device Digest", currentRequestDigestMessage);
                            }
                        }
                        writeCompressedRequestInNetworkConnection(httpsUrlConnection, compressedRequest);
                    } else {
                        if (isDigestEnabld) {

                            String currentRequestDigestMessage = getRequestDigest(requestBody, context, isLogEnabled, packageName);
                            httpsUrlConnection.setRequestProperty("digest", currentRequestDigestMessage);
                            if (isLogEnabled) {
                                DratevanLogger.debug("Device Digest", currentRequestDigestMessage);
                            }
                        }
                        writePlainRequestInNetworkConnection(httpsUrlConnection, requestBody);
                    }

                }
            }

            // For methods that wrote a body the connection is already open and this call is
            // ignored; otherwise it opens the connection.
            httpsUrlConnection.connect();
            httpStatusCode = httpsUrlConnection.getResponseCode();
            if (httpStatusCode == HttpURLConnection.HTTP_OK || httpStatusCode == HttpURLConnection.HTTP_CREATED || httpStatusCode == HttpsURLConnection.HTTP_NOT_AUTHORITATIVE) {
                Map<String, List<String>> getGenericRequestResponseHeaders = getResponseHeader(httpsUrlConnection);

                // As in sendRequest, the compression flag alone decides that the reply is read as
                // compressed bytes.
                if(isRequestCompressionEnabled){

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    int bufferLength;
                    InputStream inputStream= httpsUrlConnection.getInputStream();
                    try {
                    while ((bufferLength = inputStream.read(compressedResponse)) != -1) {
                        byteArrayOutputStream.write(compressedResponse, 0, bufferLength);
                    }
                    } finally {
                        inputStream.close();
                    }
                    serverResponseMessage = NetworkUtility.responseDecompression(byteArrayOutputStream.toByteArray());
                    if(isDigestEnabld){
                        String  sentRequestDigestMessageByServer =  httpsUrlConnection.getHeaderField("digest");
                        String currentRequestDigestMessage =  getRequestDigest(serverResponseMessage, context ,isLogEnabled,packageName);
                        if (isLogEnabled){
                            DratevanLogger.debug("Device Digest",currentRequestDigestMessage);
                            DratevanLogger.debug("Server Digest",sentRequestDigestMessageByServer);
                        }
                        if(!currentRequestDigestMessage.equals(sentRequestDigestMessageByServer)){
                            // Early return with empty data, so validateServerResponse is skipped
                            // on a digest mismatch.
                            return getResponse("", httpStatusCode, "Response Digest Mismatch", "FAILURE", getResponseHeader(httpsUrlConnection));
                        }
                    }

                } else {
                    String line;

                    BufferedReader rd = new BufferedReader(new InputStreamReader(httpsUrlConnection.getInputStream(), "UTF-8"));
                    try {

                    while ((line = rd.readLine()) != null) {
                        serverResponse.append(line);
                    }
                    serverResponseMessage = serverResponse.toString();

                    if (isDigestEnabld) {
                        // Compare the digest computed on the device with the one sent by the server
                        String currentRequestDigestMessage = getRequestDigest(serverResponseMessage, context, isLogEnabled, packageName);
                        String sentRequestDigestMessageByServer = httpsUrlConnection.getHeaderField("digest");
                        if (isLogEnabled) {
                            DratevanLogger.debug("Device Digest", currentRequestDigestMessage);
                            DratevanLogger.debug("Server Digest", sentRequestDigestMessageByServer);
                        }
                        if (!currentRequestDigestMessage.equals(sentRequestDigestMessageByServer)) {
                            return getResponse("", httpStatusCode, "Response Digest Mismatch", "FAILURE", getResponseHeader(httpsUrlConnection));
                        }
                    }
                    if (isLogEnabled) {
                        DratevanLogger.debug("Server Response Message : ", serverResponseMessage);
                    }

                    } finally {
                        rd.close();
                    }
                }

                // Logs the final text for both the compressed and the plain reply paths.
                if (isLogEnabled) {
                    loggerInfo = "Server Response Message : ";
                    DratevanLogger.debug(loggerInfo, serverResponseMessage);
                }
                responseObj = validateServerResponse(serverResponseMessage, httpStatusCode, isLogEnabled, getGenericRequestResponseHeaders);
            } else {
                responseObj = statusCodeValidation(httpStatusCode, httpsUrlConnection);
            }

        } catch (org.apache.http.conn.HttpHostConnectException e) {
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.UnknownHostException exception) {
            try {
                httpStatusCode = httpsUrlConnection.getResponseCode();
            } catch (IOException e) {
                if (isLogEnabled)
                    DratevanLogger.error(e);
            }
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(exception);

        } catch (org.apache.http.conn.ConnectTimeoutException e) {
            responseObj = getResponse("", httpStatusCode, "Connection Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.SocketTimeoutException e) {
            responseObj = getResponse("", httpStatusCode, "Socket Timeout", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (java.net.ConnectException e) {
            responseObj = getResponse("", httpStatusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        } catch (IOException e1) {
            if (isLogEnabled)
                DratevanLogger.error(e1);
            if (e1.getMessage() != null && e1.getMessage().length() != 0){
                if(e1.getMessage().contains("magic number")||e1.getMessage().contains("CRC mismatch")){
                    // Same mapping as sendRequest, but assigned instead of returned; the result is
                    // the same Response either way.
                    responseObj = getResponse("", httpStatusCode, "Response Digest Mismatch", "FAILURE", getResponseHeader(httpsUrlConnection));
                }else{
                    responseObj = getResponse("", httpStatusCode, e1.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
                }
            }else
                responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));

        } catch (Exception e) {
            // Catches what the narrower branches do not, including JSONException from the envelope
            // and exceptions from getRequestDigest.
            if (e.getMessage() != null && e.getMessage().length() != 0)
                responseObj = getResponse("", httpStatusCode, e.getMessage(), "FAILURE", getResponseHeader(httpsUrlConnection));
            else
                responseObj = getResponse("", httpStatusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));
            if (isLogEnabled)
                DratevanLogger.error(e);

        }
        return responseObj;
    }

    /***
     * Installs the custom trust manager (optionally with certificate pinning) on the connection.
     ***/
    private void addSSLHandshakeConfigurations(HttpsURLConnection httpsURLConnection, ArrayList<X509Certificate> x509Certificate, boolean isSSLPinningEnable, boolean isLogEnabled) throws NoSuchAlgorithmException, KeyManagementException {
        if (isLogEnabled)
            DratevanLogger.debug("TAG", "addSSLHandshakeConfigurations()");
        // A new trust manager and SSLContext are built for every request from the certificate list
        // and pinning flag passed in.
        TrustManager[] trustManagers = new TrustManager[]{MobiCustomSSLTrustManager.getInstance(x509Certificate, isSSLPinningEnable, isLogEnabled)};
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider pick its default source.
        sslContext.init(null, trustManagers, null);
        // Setting the factory on this connection only leaves the JVM-wide default factory
        // unchanged.
        httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * The verifier returns true for every host name, so a certificate whose names do not match the
     * URL host is accepted on this one connection; it must be set before the connection opens to
     * have any effect.
     */
    private void allowAnyHostName(HttpsURLConnection httpsURLConnection) {
        httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
    }

    /**
     * Checks the server response data sent by server and wraps the data with {@link Response }
     ***/
    private Response validateServerResponse(String servermessage, int httpStatusCode, boolean isLogEnabled, Map<String, List<String>> serverResponseHeaders) throws JSONException {
        // When the text is a JSON object holding "status", "message" and "data", those three
        // become the Response fields, so a 200 reply whose body says "FAILURE" is reported as
        // FAILURE. Android's getString coerces non-string values:
        // {"status":"SUCCESS","message":"ok","data":{"id":1}} gives data {"id":1} as text. Any
        // other text, such as "[1,2]", becomes the data with status SUCCESS and an empty message.
        Response responseObj;

        if (isValidJson(servermessage, isLogEnabled)) {
            // Parsed a second time; isValidJson already proved this succeeds and that the keys
            // exist.
            JSONObject jsonObject = new JSONObject(servermessage);
            String data = jsonObject.getString("data");
            String message = jsonObject.getString("message");
            String status = jsonObject.getString("status");
            responseObj = getResponse(data, httpStatusCode, message, status, serverResponseHeaders);
        } else {
            responseObj = getResponse(servermessage, httpStatusCode, "", "SUCCESS", serverResponseHeaders);
        }
        return responseObj;
    }

    /**
     * Returns true only for text that starts with "{", ends with "}", parses as a JSON object and
     * has all three keys. No whitespace is trimmed, so " {...}" fails. A parse error or a null
     * argument is caught and gives false.
     */
    private boolean isValidJson(String Json, boolean isLogEnabled) {
        boolean isValid = false;
        try {
            if (Json.startsWith("{") && Json.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(Json);
                if (jsonObject.has("status") && jsonObject.has("message") && jsonObject.has("data"))
                    isValid = true;
            }
        } catch (JSONException e) {
            if (isLogEnabled)
                DratevanLogger.error(e);
        } catch (Exception e) {
            if (isLogEnabled)
                DratevanLogger.error(e);
        }

        return isValid;
    }

    /**
     * Status code validation to identify the http response error.
     **/
    private Response statusCodeValidation(int statusCode, HttpsURLConnection httpsUrlConnection) {

        // Maps known error codes to fixed messages and carries the code unchanged; a comparison
        // against NetworkConstants.STATUS_CODE_ZERO comes first and gives the connectivity
        // message. Any other code, such as 409 or 302, gives "Unknown Error Occurred" with that
        // code. All results have empty data, status FAILURE and the reply headers.
        Response response = statusCode == NetworkConstants.STATUS_CODE_ZERO ? getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 400 ? getResponse("", 400, "Bad Request", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 401 ? getResponse("", 401, "Unauthorized", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 403 ? getResponse("", 403, "Forbidden", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 404 ? getResponse("", 404, "Server Not Found", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 405 ? getResponse("", 405, "Method Not Allowed", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 406 ? getResponse("", 406, "Not Acceptable", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 408 ? getResponse("", 408, "Request Timeout", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 500 ? getResponse("", 500, "Internal Server Error", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 501 ? getResponse("", 501, "Not Implemented", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 502 ? getResponse("", 502, "Bad Gateway", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 503 ? getResponse("", 503, "Service Unavailable", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == 504 ? getResponse("", 504, "Gateway Timeout", "FAILURE", getResponseHeader(httpsUrlConnection))
                : statusCode == NetworkConstants.STATUS_CODE_ZERO ? getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity", "FAILURE", getResponseHeader(httpsUrlConnection))
                : getResponse("", statusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(httpsUrlConnection));

        return response;
    }

    /**
     * Encodes the body as UTF-8 and closes the streams, which marks the end of the request body;
     * the call throws IOException if the connection cannot be opened.
     */
    private void writePlainRequestInNetworkConnection(HttpsURLConnection httpsUrlConnection, String requestBody) throws IOException {
        OutputStream outputStream = httpsUrlConnection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
        writer.write(requestBody);
        writer.flush();
        writer.close();
        outputStream.close();
    }

    /**
     * Writes the already-compressed bytes unchanged; closing the stream ends the request body.
     */
    private void writeCompressedRequestInNetworkConnection(HttpsURLConnection httpsUrlConnection, byte[] compressedRequest) throws IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(httpsUrlConnection.getOutputStream());
        dataOutputStream.write(compressedRequest);
        dataOutputStream.flush();
        dataOutputStream.close();
    }

    /**
     * Derives the key from packageName through NetworkUtility on every call, then digests the
     * given text with it. The log records only a label, not the key. Any exception propagates to
     * the caller, where the generic Exception branch turns it into a FAILURE Response.
     */
    private String getRequestDigest(String requestBody, Context context, boolean isLogEnbled, String packageName) throws Exception {
        String encryptedkeyValue = NetworkUtility.generateSecretKey(packageName);
        if(isLogEnbled){
            DratevanLogger.debug("Secure Encrypted Key");
        }
        String digest = NetworkUtility.generateDigest(requestBody,encryptedkeyValue);
        return digest;
    }

    /**
     * Returns null only when no connection was ever created, for example after a malformed URL;
     * otherwise it returns the connection's header map, in which the status line sits under a null
     * key.
     */
    private Map<String, List<String>> getResponseHeader(HttpsURLConnection httpsUrlConnection) {
        return (httpsUrlConnection != null) ? httpsUrlConnection.getHeaderFields() : null;
    }

}
