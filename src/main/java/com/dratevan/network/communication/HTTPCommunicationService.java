/*
 * Sends HTTP requests through HttpURLConnection, and each public method catches the exceptions its
 * main body meets and reports them as a FAILURE Response instead of throwing. The four public
 * entry points follow one pattern. Each copies the caller's headers onto the connection, sets
 * timeouts, and may write a body that can be compressed and signed with a digest header. It then
 * connects and treats only 200, 201 and 203 as success. Successful text bodies go to
 * validateServerResponse, which unwraps a status/message/data JSON envelope, while other status
 * codes go to statusCodeValidation for a fixed message. Digest checks call getRequestDigest on
 * outgoing and received text alike, so both directions depend on one key derived from the
 * application package name.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * This class is to send network requests, multipart uploads and file downloads
 */
public class HTTPCommunicationService
{
    /**
     * Size of the byte arrays the request methods allocate; the compressed-response reader uses it
     * as its chunk size, so a 40000-byte body needs at least three reads of up to 16000 bytes. It
     * is static and non-final, so a change applies to every later call in the process.
     */
    static int BUFFER_SIZE = 16000;

    /**
     * Most catch blocks and both response interpreters build their results here, so these five
     * setters decide which fields a failure or parsed result carries.
     */
    private Response getResponse(String data, int statusCode, String message, String status,
                                 Map<String, List<String>> responseHeaders)
    {
        Response myResponse = new Response();
        myResponse.setData(data);
        myResponse.setStatusCode(statusCode);
        myResponse.setMessage(message);
        myResponse.setStatus(status);
        myResponse.setResponseHeaders(responseHeaders);
        return myResponse;
    }

    /**
     * Chooses POST when the request body is non-empty and GET otherwise, optionally compresses the
     * body and adds a digest header, then reads and checks the response. timeout goes to both the
     * connect and read timeouts in milliseconds, where 0 means no limit. isCompressionEnabled and
     * isDigestEnabled govern both directions: the same flags decide how the response is decoded
     * and verified, so they have to agree with what the server does.
     */
    public Response sendRequest(String urlString, RequestHeader reqHeader, int timeout, boolean isLogEnabled,
                                Context localDBContext, boolean isCompressionEnabled, boolean isDigestEnabled,
                                String appPackageName)
    {
        // plainRequest is only read after being replaced by the output of requestCompression.
        // compressedRequest serves as the chunk buffer when a compressed response is read.
        byte[] plainRequest = new byte[BUFFER_SIZE];
        byte[] compressedRequest = new byte[BUFFER_SIZE];

        HttpURLConnection networkConnection = null;
        // An empty body means GET below, so a null RequestHeader sends a GET with no custom
        // headers. If getRequestBody returns null, the equalsIgnoreCase call on it throws a
        // NullPointerException, which the final catch turns into a FAILURE Response.
        String requestBody = "";
        // Stays 0 until getResponseCode succeeds, so exceptions thrown earlier, such as a bad URL
        // or a refused connection, report status 0 in their Response.
        int statusCode = 0;
        HashMap<String, String> headerProperties = null;
        if (reqHeader != null)
        {
            requestBody = reqHeader.getRequestBody();
            headerProperties = reqHeader.getHeaderFields();
        }

        // Default result, returned only if no branch below assigns another one.
        Response returnedObject = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);

        // Collects the uncompressed response line by line. readLine drops line terminators, so a
        // body "a\nb" becomes "ab" before digest checking and JSON parsing.
        StringBuffer strBuf = new StringBuffer("");

        try
        {
            // A malformed address throws MalformedURLException, an IOException, before any
            // connection exists, so getResponseHeader in the handler yields null headers and the
            // exception message becomes the Response message.
            URL url = new URL(urlString);

            networkConnection = (HttpURLConnection) url.openConnection();

            // Caller headers are applied first because HttpURLConnection rejects
            // setRequestProperty once the connection is open, and writing the body below opens it
            // implicitly.
            if (headerProperties != null && headerProperties.size()!= 0)
            {
                for (String s : headerProperties.keySet())
                {
                    networkConnection.setRequestProperty(s, headerProperties.get(s));
                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Header Key : ", s);
                        DratevanLogger.debug("Header Value : ", headerProperties.get(s));
                    }
                }
            }

            // The same millisecond value bounds both the connect and each individual read.
            networkConnection.setReadTimeout(timeout);
            networkConnection.setConnectTimeout(timeout);
            networkConnection.setDoInput(true);

            if (isLogEnabled)
            {
                DratevanLogger.debug("Url : ", urlString);
                DratevanLogger.debug("Timeout value : ", "" + timeout);
            }

            // Any non-empty body, even whitespace only, forces POST; comparing with "" ignoring
            // case is simply an emptiness test.
            if (!requestBody.equalsIgnoreCase(""))
            {
                if (isLogEnabled)
                {
                    DratevanLogger.debug("RequestBody : ", requestBody);
                }
                networkConnection.setDoOutput(true);
                networkConnection.setRequestMethod("POST");


                // With compression on, the server is told through a "compressed" header and
                // receives the bytes from NetworkUtility.requestCompression instead of the text.
                if (isCompressionEnabled)
                {
                    networkConnection.setRequestProperty("compressed", "true");

                    plainRequest = NetworkUtility.requestCompression(requestBody);

                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Compression Enabled");
                    }

                    // The digest is computed over the uncompressed requestBody, so it matches the
                    // text, not the compressed bytes on the wire. It is set as a header before the
                    // write because the write opens the connection.
                    if (isDigestEnabled)
                    {
                        String requestDigest = getRequestDigest(requestBody, localDBContext, isLogEnabled, appPackageName);
                        networkConnection.setRequestProperty("digest", requestDigest);
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Request Digest : ", requestDigest);
                        }
                    }

                    // Writing the body connects and sends it; the later connect() call is ignored
                    // on a connection that is already open.
                    writeCompressedRequestInNetworkConnection(networkConnection, plainRequest);
                }
                else
                {
                    // Without compression, the digest covers the same text that is then written,
                    // encoded as UTF-8 by writePlainRequestInNetworkConnection.
                    if (isDigestEnabled)
                    {
                        String requestDigest = getRequestDigest(requestBody, localDBContext, isLogEnabled, appPackageName);
                        networkConnection.setRequestProperty("digest", requestDigest);
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Request Digest : ", requestDigest);
                        }
                    }

                    writePlainRequestInNetworkConnection(networkConnection, requestBody);
                }
            }
            else
            {
                // An empty body sends GET and never opens an output stream.
                networkConnection.setRequestMethod("GET");
            }

            // getResponseCode reads the status line; for a reply it cannot parse it returns -1,
            // which statusCodeValidation reports as Unknown Error Occurred with status -1.
            networkConnection.connect();
            statusCode = networkConnection.getResponseCode();


            // Only 200, 201 and 203 count as success. Others, such as 202 or 204, go to
            // statusCodeValidation, which reports 204 as Unknown Error Occurred with status 204.
            if (statusCode == 200 || statusCode == 201 || statusCode == 203)
            {
                // These headers are attached to the parsed result by validateServerResponse.
                Map<String, List<String>> responseHeader = getResponseHeader(networkConnection);

                String serverResponse;

                // The response is read as compressed whenever request compression was enabled; no
                // response header is consulted to decide this.
                if (isCompressionEnabled)
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream networkSocketInputStream = networkConnection.getInputStream();

                    int bytesRead;
                    // Reads raw bytes in chunks of up to BUFFER_SIZE into memory, so the whole
                    // compressed body is held before decompression starts.
                    while ((bytesRead = networkSocketInputStream.read(compressedRequest)) != -1)
                    {
                        baos.write(compressedRequest, 0, bytesRead);
                    }
                    networkSocketInputStream.close();

                    // Decompresses the complete byte array in one call. If this throws an
                    // IOException whose message holds "magic number" or "CRC mismatch", the
                    // IOException handler reports it as a digest mismatch.
                    serverResponse = NetworkUtility.responseDecompression(baos.toByteArray());

                    if(isDigestEnabled)
                    {
                        // getHeaderField returns null when the server sent no digest header.
                        // equals(null) is false, so a missing header counts as a mismatch.
                        String serverResponseDigest = networkConnection.getHeaderField("digest");
                        // The local digest is taken over the decompressed text, with the same key
                        // derivation used for outgoing bodies.
                        String clientResponseDigest = getRequestDigest(serverResponse, localDBContext, isLogEnabled, appPackageName);

                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", clientResponseDigest);
                            DratevanLogger.debug("Server Digest", serverResponseDigest);
                        }

                        // A mismatch returns at once with empty data and FAILURE, skipping
                        // validateServerResponse, so none of the received body reaches the caller.
                        if (!clientResponseDigest.equals(serverResponseDigest))
                        {
                            returnedObject = getResponse("", statusCode, "Response Digest Mismatch", "FAILURE",
                                    getResponseHeader(networkConnection));
                            return returnedObject;
                        }
                    }

                }
                else
                {
                    // Decodes the body as UTF-8 whatever charset the server declares.
                    BufferedReader in = new BufferedReader(new InputStreamReader(networkConnection.getInputStream(), "UTF-8"));
                    String inputLine;

                    while ((inputLine = in.readLine()) != null)
                    {
                        strBuf.append(inputLine);
                    }
                    serverResponse = strBuf.toString();


                    if (isDigestEnabled)
                    {
                        // The digest is computed over the line-joined text. For the two digests to
                        // match, the server's digest must correspond to the body with its line
                        // terminators removed.
                        String clientResponseDigest = getRequestDigest(serverResponse, localDBContext, isLogEnabled, appPackageName);
                        String serverResponseDigest = networkConnection.getHeaderField("digest");
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", clientResponseDigest);
                            DratevanLogger.debug("Server Digest", serverResponseDigest);
                        }

                        if (!clientResponseDigest.equals(serverResponseDigest))
                        {
                            returnedObject = getResponse("", statusCode, "Response Digest Mismatch", "FAILURE",
                                    getResponseHeader(networkConnection));
                            // The reader is closed on this early return as well as on the normal
                            // path below.
                            in.close();
                            return returnedObject;
                        }
                    }

                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Server Response Message : ", serverResponse);
                    }
                    in.close();
                }

                // Unwraps the JSON envelope when present; any JSONException it throws reaches the
                // final catch and is reported with its message.
                returnedObject = validateServerResponse(serverResponse, statusCode, isLogEnabled, responseHeader);

            }
            else
            {
                // Non-success codes produce an empty-data FAILURE Response, and the response body
                // is not read on this path.
                returnedObject = statusCodeValidation(statusCode, networkConnection);
            }
        }
        catch (HttpHostConnectException exception)
        {
            // The specific network handlers come before IOException because each caught type is an
            // IOException subclass, and Java rejects a catch already covered by an earlier one.
            // statusCode here is whatever was set before the failure, normally 0.
            returnedObject = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (UnknownHostException exception)
        {
            try
            {
                // For an unresolved host, a second getResponseCode attempt tries to fill in a
                // status; if it throws, statusCode keeps its earlier value and the error is only
                // logged.
                statusCode = networkConnection.getResponseCode();
            }
            catch (IOException e)
            {
                if (isLogEnabled)
                {
                    DratevanLogger.error(e);
                }
            }
            returnedObject = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (ConnectTimeoutException exception)
        {
            // Reports Connection Timeout with whatever status had been read, normally 0 when the
            // connect itself timed out.
            returnedObject = getResponse("", statusCode, "Connection Timeout", "FAILURE", getResponseHeader(networkConnection));
            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (SocketTimeoutException exception)
        {
            // If the status line was already read, the real code is kept: a 200 response whose
            // body stalls beyond the timeout yields status 200 with message Socket Timeout.
            returnedObject = getResponse("", statusCode, "Socket Timeout", "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (ConnectException exception)
        {
            // Refused connections share the connectivity message used for host failures.
            returnedObject = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));
            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (IOException exception)
        {
            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
            // Maps by message. A null or empty message gives Unknown Error Occurred, and text
            // containing "magic number" or "CRC mismatch" is reported as Response Digest Mismatch.
            // Anything else, such as a MalformedURLException message, is passed through as it is.
            if (exception.getMessage() == null || exception.getMessage().length() == 0)
            {
                returnedObject = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else if (exception.getMessage().contains("magic number") || (exception.getMessage().contains("CRC mismatch")))
            {
                returnedObject = getResponse("", statusCode, "Response Digest Mismatch", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                returnedObject = getResponse("", statusCode, exception.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }
        }
        catch (Exception exception)
        {
            // Catches everything else, including RuntimeExceptions and a JSONException from
            // validateServerResponse, and applies the same null-or-empty message rule as above but
            // without the digest text mapping.
            if (exception.getMessage() == null || exception.getMessage().length() == 0)
            {
                returnedObject = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                returnedObject = getResponse("", statusCode, exception.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        return returnedObject;
    }

    /**
     * Sends a GET or POST exactly as sendRequest does, but on success streams the raw body into
     * filePath/fileName instead of parsing it. The response is not decompressed or digest-checked
     * here; the compression and digest flags only shape the outgoing request. Missing directories
     * are created first, and each catch block deletes the target file.
     */
    public Response downloadFile(String downloadUrl, RequestHeader reqHeader, String filePath, String fileName, boolean isLogEnabled,
                                 int timeout, boolean isCompressionEnabled, boolean isDigestEnabled, Context localDBContext,
                                 String appPackageName)
    {
        Response myResponseObject = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);

        File downloadTargetFile = null;
        HttpURLConnection networkConnection = null;
        int networkStatus = 0;
        // Stays empty unless reqHeader supplies a body; an empty body means GET.
        String requestBody = "";
        byte[] plainRequest = new byte[BUFFER_SIZE];
        HashMap<String, String> headerProperties = null;

        if (isLogEnabled)
        {
            DratevanLogger.debug("Url : ", downloadUrl);
            DratevanLogger.debug("filePath :", filePath);
            DratevanLogger.debug("fileName : ", fileName);
            DratevanLogger.debug("timeout :", "" + timeout);
        }

        try
        {
            if (reqHeader != null)
            {
                requestBody = reqHeader.getRequestBody();
                headerProperties = reqHeader.getHeaderFields();
            }

            // If mkdirs fails, the later FileOutputStream open throws FileNotFoundException, an
            // IOException, which the handler reports with its message.
            File filePathDirectories = new File(filePath);

            if (!filePathDirectories.exists())
            {
                filePathDirectories.mkdirs();
            }

            File file = new File(filePathDirectories.getAbsolutePath() + File.separator + fileName);
            // Kept in the outer variable so the catch blocks can delete the file after a failure.
            downloadTargetFile = file;

            // An existing file is only logged. A successful download overwrites it, because
            // FileOutputStream truncates on open, and any caught exception deletes it.
            if (file.exists() && isLogEnabled)
            {
                DratevanLogger.error("", "File already Exists !!");
            }

            URL url = new URL(downloadUrl);
            networkConnection = (HttpURLConnection) url.openConnection();

            if (headerProperties != null && headerProperties.size()!= 0)
            {
                for (String s : headerProperties.keySet())
                {
                    networkConnection.setRequestProperty(s, headerProperties.get(s));
                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Header Key : ", s);
                        DratevanLogger.debug("Header Value : ", headerProperties.get(s));
                    }
                }
            }

            networkConnection.setDoInput(true);
            networkConnection.setReadTimeout(timeout);
            networkConnection.setConnectTimeout(timeout);

            // Same body rules as sendRequest: a non-empty body means POST, written compressed or
            // as UTF-8 text, with an optional digest header set before the write opens the
            // connection.
            if (!requestBody.equalsIgnoreCase(""))
            {

                if (isLogEnabled)
                {
                    DratevanLogger.debug("RequestBody : ", requestBody);
                }
                networkConnection.setDoOutput(true);
                networkConnection.setRequestMethod("POST");

                if (isCompressionEnabled)
                {
                    networkConnection.setRequestProperty("compressed", "true");

                    plainRequest = NetworkUtility.requestCompression(requestBody);

                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Compression Enabled");
                    }

                    if (isDigestEnabled)
                    {
                        String requestDigest = getRequestDigest(requestBody, localDBContext, isLogEnabled, appPackageName);
                        networkConnection.setRequestProperty("digest", requestDigest);
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", requestDigest);
                        }
                    }

                    writeCompressedRequestInNetworkConnection(networkConnection, plainRequest);
                }
                else
                {
                    if (isDigestEnabled)
                    {
                        String requestDigest = getRequestDigest(requestBody, localDBContext, isLogEnabled, appPackageName);
                        networkConnection.setRequestProperty("digest", requestDigest);
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", requestDigest);
                        }
                    }

                    writePlainRequestInNetworkConnection(networkConnection, requestBody);
                }
            }
            else
            {
                networkConnection.setRequestMethod("GET");
            }

            networkConnection.connect();
            networkStatus = networkConnection.getResponseCode();

            // On 200, 201 or 203, the body is copied byte for byte into the target file.
            if (networkStatus == 200 || networkStatus == 201 || networkStatus == 203)
            {
                InputStream input = networkConnection.getInputStream();
                FileOutputStream output = null;
                try
                {
                    output = new FileOutputStream(downloadTargetFile.getPath());
                    // Copies in 4096-byte chunks, independent of BUFFER_SIZE, so the download is
                    // never held whole in memory.
                    byte data[] = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1)
                    {
                        output.write(data, 0, count);
                    }
                }
                finally
                {
                    // Both streams close even when a read or write fails; the exception then
                    // continues to the outer handlers, which delete the partial file.
                    if (input != null)
                    {
                        input.close();
                    }
                    if (output != null)
                    {
                        output.close();
                    }
                }

                Map<String, List<String>> responseHeader = getResponseHeader(networkConnection);

                // Reports status 200 and SUCCESS even when the server answered 201 or 203, with
                // empty data because the content went to the file.
                myResponseObject = getResponse("", 200, "", "SUCCESS", responseHeader);
            }
            else
            {
                // Non-success codes leave any existing file untouched, since no output stream is
                // opened on this path.
                myResponseObject = statusCodeValidation(networkStatus, networkConnection);
            }
        }
        catch (HttpHostConnectException e)
        {
            // Host-connect failures here are reported as Unknown Error Occurred, unlike the other
            // handlers, which use the connectivity message.
            downloadTargetFile.delete();
            myResponseObject = getResponse("", networkStatus, "Unknown Error Occurred", "FAILURE",
                    getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        catch (UnknownHostException e)
        {
            downloadTargetFile.delete();
            myResponseObject = getResponse("", networkStatus, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));
            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        catch (ConnectTimeoutException e)
        {
            downloadTargetFile.delete();
            myResponseObject = getResponse("", networkStatus, "Connection Timeout", "FAILURE", getResponseHeader(networkConnection));
            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        catch (SocketTimeoutException e)
        {
            downloadTargetFile.delete();
            myResponseObject = getResponse("", networkStatus, "Socket Timeout", "FAILURE",
                    getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        catch (ConnectException e)
        {
            downloadTargetFile.delete();
            myResponseObject = getResponse("", networkStatus, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        catch (IOException e)
        {
            // Deleting first removes a partly written file. The message rule matches sendRequest,
            // except that no digest-mismatch text mapping is applied.
            downloadTargetFile.delete();
            if (e.getMessage() == null || e.getMessage().length() == 0)
            {
                myResponseObject = getResponse("", networkStatus, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                myResponseObject = getResponse("", networkStatus, e.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }
            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        catch (Exception e)
        {
            downloadTargetFile.delete();
            if (e.getMessage() == null || e.getMessage().length() == 0)
            {
                myResponseObject = getResponse("", networkStatus, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                myResponseObject = getResponse("", networkStatus, e.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }

            if (isLogEnabled)
            {
                DratevanLogger.error(e);
            }
        }

        return myResponseObject;
    }

    /**
     * Builds a multipart POST from MultipartRequestHeader. Each data parameter becomes a
     * text/plain part, each existing file path becomes a file part, and the caller's headers are
     * copied except Content-Type. It rejects the request before any connection when the data or
     * file map is absent or when no listed file exists. The body goes uncompressed and without
     * digests, and the response passes through validateServerResponse as in sendRequest.
     */
    public Response sendMultiPartRequest(String multipartUrl, MultipartRequestHeader multipartRequestHeader, int timeout,
                                         boolean islogEnabled)
    {
        int statusCode = 0;
        // Counts file paths that do not exist on disk; the count is compared with the number of
        // file entries to reject requests whose files are all missing.
        int badData = 0;
        Response myResponse = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);
        HttpURLConnection networkConnection = null;
        HashMap<String, String> headerProperties = null;
        //headerKey   //headerValue
        HashMap<String, Object> dataProperties = null;
        //FieldKey  //FieldValue
        HashMap<String, String> filePathProperties = null;
        //FieldKey  //FilePath

        if (islogEnabled)
        {
            DratevanLogger.debug("multipartUrl :", multipartUrl);
            DratevanLogger.debug("timeout :", "" + timeout);
        }

        try
        {
            // A null header object leaves all three maps null, which the check below rejects as an
            // invalid multipart request.
            if (multipartRequestHeader != null)
            {
                headerProperties = multipartRequestHeader.getHeaderFields();
                dataProperties = multipartRequestHeader.getDataParams();
                filePathProperties = multipartRequestHeader.getFileData();
            }

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

            // Both maps must be non-null even when one is empty; a null map returns at once
            // without touching the network.
            if (dataProperties == null || filePathProperties == null)
            {
                myResponse = new Response("FAILURE", "Invalid Multipart Request", false, "", 0);
                return myResponse;
            }

            if (dataProperties.size() != 0)
            {
                for (String s : dataProperties.keySet())
                {
                    // Because toString is called on each value, a null value throws
                    // NullPointerException, which the final handler catches; its message may be
                    // null, giving Unknown Error Occurred.
                    String data = dataProperties.get(s).toString();
                    // Each value is sent as a text/plain part under its map key, and HashMap
                    // iteration order decides the part order.
                    builder.addPart(s, new StringBody(data, ContentType.TEXT_PLAIN));
                    if (islogEnabled)
                    {
                        DratevanLogger.debug("Multipart data key :" + s, "Multipart data Value : " + data);
                    }
                }
            }

            if (filePathProperties.size() != 0)
            {
                for (String s : filePathProperties.keySet())
                {
                    String filePath = filePathProperties.get(s);
                    if (filePath.length() == 0 && !filePath.equals(""))
                    {
                        continue;
                    }
                    else
                    {
                        File multipartFile = new File(filePath);
                        if (multipartFile.exists())
                        {
                            // FileBody reads the file when the entity is written, so the file must
                            // still exist at that moment, not only when this check passes.
                            FileBody fileData = new FileBody(multipartFile);
                            builder.addPart(s, fileData);
                            if (islogEnabled)
                            {
                                DratevanLogger.debug("Multipart fileName : " + s, "Multipart filePath : " + filePath);
                            }
                        }
                        else
                        {
                            // This warning is logged whatever the log flag is set to.
                            badData++;
                            DratevanLogger.warn(filePath + " is invalid.");
                        }
                    }
                }
            }

            // Rejects the request when every file entry was missing. An empty file map also
            // matches, since 0 missing equals 0 entries, so at least one existing file is
            // required. For example, three entries with two missing proceed with a single file
            // part.
            if (badData == filePathProperties.size())
            {
                myResponse = new Response("FAILURE", "Specified File Paths are Invalid ", false, "", 0);
                return myResponse;
            }

            // The entity is built before the connection opens so that its Content-Type, which
            // carries the multipart boundary, and its length can be set as headers.
            final HttpEntity entity = builder.build();
            URL url = new URL(multipartUrl);
            networkConnection = (HttpURLConnection) url.openConnection();
            networkConnection.setConnectTimeout(timeout);
            networkConnection.setReadTimeout(timeout);
            // Output must be enabled before getOutputStream is called, and the method is always
            // POST whatever the caller's headers say.
            networkConnection.setDoOutput(true);
            networkConnection.setRequestMethod("POST");

            if (headerProperties != null && headerProperties.size()!= 0)
            {
                for (String s : headerProperties.keySet())
                {
                    // The caller's Content-Type is skipped because the entity supplies its own
                    // with the boundary separating the parts. The comparison is case-sensitive, so
                    // only the exact key "Content-Type" is filtered.
                    if(!s.equals("Content-Type"))
                    {
                        networkConnection.setRequestProperty(s, headerProperties.get(s));
                        if (islogEnabled)
                        {
                            DratevanLogger.debug("Header Key : ", s);
                            DratevanLogger.debug("Header Value : ", headerProperties.get(s));
                        }
                    }
                }
            }

            networkConnection.addRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());
            // For string and file parts the entity reports the total byte count of the encoded
            // body, which is sent as Content-length.
            networkConnection.addRequestProperty("Content-length", entity.getContentLength() + "");

            if (islogEnabled)
            {
                DratevanLogger.debug("Content-length", entity.getContentLength() + "");
                DratevanLogger.debug("Content-Type", entity.getContentType().getValue() + "");
            }

            // Writing the entity through the connection's output stream opens the connection, and
            // closing the stream ends the body before the status is read.
            OutputStream outputStream = networkConnection.getOutputStream();
            entity.writeTo(networkConnection.getOutputStream());
            outputStream.close();
            networkConnection.connect();

            statusCode = networkConnection.getResponseCode();

            if (statusCode == 200 || statusCode == 201 || statusCode == 203)
            {
                InputStream responseStream = networkConnection.getInputStream();
                // Unlike sendRequest, this reader uses the platform default charset, and line
                // terminators are dropped as lines are joined.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseStream));
                StringBuilder str = new StringBuilder("");
                String inputLine;

                while ((inputLine = bufferedReader.readLine()) != null)
                {
                    str.append(inputLine);
                }

                String serverResponseMessage = str.toString();

                if (responseStream != null)
                {
                    responseStream.close();
                }
                if (bufferedReader != null)
                {
                    bufferedReader.close();
                }

                if (islogEnabled)
                {
                    DratevanLogger.debug("Server Response : ", serverResponseMessage);
                }

                Map<String, List<String>> responseHeader = getResponseHeader(networkConnection);

                myResponse = validateServerResponse(serverResponseMessage, statusCode, islogEnabled, responseHeader);
                // Returns from inside the try, so the trailing return only delivers results set by
                // the catch blocks.
                return myResponse;
            }
            else
            {
                myResponse = statusCodeValidation(statusCode, networkConnection);
                return myResponse;
            }
        }
        catch (HttpHostConnectException exception)
        {
            myResponse = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (UnknownHostException exception)
        {
            myResponse = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (ConnectTimeoutException exception)
        {
            myResponse = getResponse("", statusCode, "Connection Timeout", "FAILURE", getResponseHeader(networkConnection));

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (SocketTimeoutException exception)
        {
            myResponse = getResponse("", statusCode, "Socket Timeout", "FAILURE", getResponseHeader(networkConnection));

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (ConnectException exception)
        {
            myResponse = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (IOException exception)
        {
            // Only a null message maps to Unknown Error Occurred here; an empty message is passed
            // through as an empty string, unlike in the other methods.
            if (exception.getMessage() == null)
            {
                myResponse = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                myResponse = getResponse("", statusCode, exception.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (Exception exception)
        {
            if (exception.getMessage() == null)
            {
                myResponse = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                myResponse = getResponse("", statusCode, exception.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }

            if (islogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        return myResponse;
    }


    /**
     * Sends a request with the method named in httpRequest and writes a non-empty body for any
     * method except DELETE. A POST is sent as POST with an X-HTTP-Method-Override header of PATCH.
     * setRequestMethod throws ProtocolException, an IOException, for names it does not accept,
     * such as PATCH itself. Compression, digest handling and response processing follow
     * sendRequest.
     */
    public Response sendGenericRequest(String urlString, RequestHeader reqHeader, boolean isLogEnabled,
                                       int timeout, String httpRequest, boolean isCompressionEnabled,
                                       boolean isDigestEnabled, Context localDBContext, String appPackageName)
    {
        HttpURLConnection networkConnection = null;
        String requestBody = "";
        int statusCode = 0;

        byte[] plainRequest = new byte[BUFFER_SIZE];
        byte[] compressedRequest = new byte[BUFFER_SIZE];

        HashMap<String, String> headerProperties = null;
        if (reqHeader != null)
        {
            requestBody = reqHeader.getRequestBody();
            headerProperties = reqHeader.getHeaderFields();
        }

        Response returnedObject = new Response("FAILURE", "Unknown Error Occurred", false, "", 0);

        StringBuffer strBuf = new StringBuffer("");

        try
        {
            URL url = new URL(urlString);

            networkConnection = (HttpURLConnection) url.openConnection();

            if (headerProperties != null && headerProperties.size()!= 0)
            {
                for (String s : headerProperties.keySet())
                {
                    networkConnection.setRequestProperty(s, headerProperties.get(s));
                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Header Key : ", s);
                        DratevanLogger.debug("Header Value : ", headerProperties.get(s));
                    }
                }
            }

            networkConnection.setReadTimeout(timeout);
            networkConnection.setConnectTimeout(timeout);
            networkConnection.setDoInput(true);

            // The comparison ignores case, but setRequestMethod receives httpRequest exactly as
            // passed, so a lowercase "post" gets the override header yet fails there with
            // ProtocolException.
            if (httpRequest.equalsIgnoreCase("POST"))
            {
                networkConnection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            }

            // Must come before the body write, since the method cannot be changed once the
            // connection is open.
            networkConnection.setRequestMethod(httpRequest);

            if (isLogEnabled)
            {
                DratevanLogger.debug("Url : ", urlString);
                DratevanLogger.debug("Timeout value : ", "" + timeout);

                if (httpRequest.equalsIgnoreCase("POST"))
                {
                    DratevanLogger.debug("HttpRequest : ", "PATCH");
                }
                else
                {
                    DratevanLogger.debug("HttpRequest : ", "" + httpRequest);
                }
            }

            // DELETE never sends a body even if one is given; for the other methods an empty body
            // means nothing is written.
            if (!httpRequest.equalsIgnoreCase("DELETE") && !requestBody.equalsIgnoreCase(""))
            {
                if (isLogEnabled)
                {
                    DratevanLogger.debug("RequestBody : ", requestBody);
                }
                networkConnection.setDoOutput(true);

                if (isCompressionEnabled)
                {
                    networkConnection.setRequestProperty("compressed", "true");

                    plainRequest = NetworkUtility.requestCompression(requestBody);

                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Compression Enabled");
                    }

                    if (isDigestEnabled)
                    {
                        String requestDigest = getRequestDigest(requestBody, localDBContext, isLogEnabled, appPackageName);
                        networkConnection.setRequestProperty("digest", requestDigest);
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", requestDigest);
                        }
                    }

                    writeCompressedRequestInNetworkConnection(networkConnection, plainRequest);
                }
                else
                {
                    if (isDigestEnabled)
                    {
                        String requestDigest = getRequestDigest(requestBody, localDBContext, isLogEnabled, appPackageName);
                        networkConnection.setRequestProperty("digest", requestDigest);
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", requestDigest);
                        }
                    }

                    writePlainRequestInNetworkConnection(networkConnection, requestBody);
                }
            }

            // For DELETE or an empty body this call opens the connection; otherwise the body write
            // has already done so.
            networkConnection.connect();
            statusCode = networkConnection.getResponseCode();


            if (statusCode == 200 || statusCode == 201 || statusCode == 203)
            {
                Map<String, List<String>> responseHeader = getResponseHeader(networkConnection);

                String serverResponse;

                if (isCompressionEnabled)
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    InputStream networkSocketInputStream = networkConnection.getInputStream();

                    int bytesRead;
                    while ((bytesRead = networkSocketInputStream.read(compressedRequest)) != -1)
                    {
                        baos.write(compressedRequest, 0, bytesRead);
                    }
                    networkSocketInputStream.close();

                    serverResponse = NetworkUtility.responseDecompression(baos.toByteArray());

                    if(isDigestEnabled)
                    {
                        String serverResponseDigest = networkConnection.getHeaderField("digest");
                        String clientResponseDigest = getRequestDigest(serverResponse, localDBContext, isLogEnabled, appPackageName);

                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", clientResponseDigest);
                            DratevanLogger.debug("Server Digest", serverResponseDigest);
                        }

                        if (!clientResponseDigest.equals(serverResponseDigest))
                        {
                            returnedObject = getResponse("", statusCode, "Response Digest Mismatch", "FAILURE",
                                    getResponseHeader(networkConnection));
                            return returnedObject;
                        }
                    }

                }
                else
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(networkConnection.getInputStream(), "UTF-8"));
                    String inputLine;

                    while ((inputLine = in.readLine()) != null)
                    {
                        strBuf.append(inputLine);
                    }
                    serverResponse = strBuf.toString();


                    if (isDigestEnabled)
                    {
                        String clientResponseDigest = getRequestDigest(serverResponse, localDBContext, isLogEnabled, appPackageName);
                        String serverResponseDigest = networkConnection.getHeaderField("digest");
                        if (isLogEnabled)
                        {
                            DratevanLogger.debug("Device Digest", clientResponseDigest);
                            DratevanLogger.debug("Server Digest", serverResponseDigest);
                        }

                        if (!clientResponseDigest.equals(serverResponseDigest))
                        {
                            returnedObject = getResponse("", statusCode, "Response Digest Mismatch", "FAILURE",
                                    getResponseHeader(networkConnection));
                            in.close();
                            return returnedObject;
                        }
                    }

                    if (isLogEnabled)
                    {
                        DratevanLogger.debug("Server Response Message : ", serverResponse);
                    }
                    in.close();
                }

                if (isLogEnabled)
                {
                    DratevanLogger.debug("Server Response Message : ", serverResponse);
                }

                returnedObject = validateServerResponse(serverResponse, statusCode, isLogEnabled, responseHeader);

            }
            else
            {
                returnedObject = statusCodeValidation(statusCode, networkConnection);
            }
        }
        catch (HttpHostConnectException exception)
        {
            returnedObject = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (UnknownHostException exception)
        {
            try
            {
                statusCode = networkConnection.getResponseCode();
            }
            catch (IOException e)
            {
                if (isLogEnabled)
                {
                    DratevanLogger.error(e);
                }
            }
            returnedObject = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (ConnectTimeoutException exception)
        {
            returnedObject = getResponse("", statusCode, "Connection Timeout", "FAILURE", getResponseHeader(networkConnection));
            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (SocketTimeoutException exception)
        {
            returnedObject = getResponse("", statusCode, "Socket Timeout", "FAILURE", getResponseHeader(networkConnection));

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (ConnectException exception)
        {
            returnedObject = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));
            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        catch (IOException exception)
        {
            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
            if (exception.getMessage() == null || exception.getMessage().length() == 0)
            {
                returnedObject = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else if (exception.getMessage().contains("magic number") || (exception.getMessage().contains("CRC mismatch")))
            {
                returnedObject = getResponse("", statusCode, "Response Digest Mismatch", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                returnedObject = getResponse("", statusCode, exception.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }
        }
        catch (Exception exception)
        {
            if (exception.getMessage() == null || exception.getMessage().length() == 0)
            {
                returnedObject = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE",
                        getResponseHeader(networkConnection));
            }
            else
            {
                returnedObject = getResponse("", statusCode, exception.getMessage(), "FAILURE", getResponseHeader(networkConnection));
            }

            if (isLogEnabled)
            {
                DratevanLogger.error(exception);
            }
        }
        return returnedObject;
    }

    /**
     * Turns a successful body into a Response. A JSON object with status, message and data keys is
     * unwrapped, so {"status":"OK","message":"done","data":"42"} gives data "42", message "done"
     * and status "OK". Any other text, such as "hello" or {"a":1}, becomes the data with an empty
     * message and status SUCCESS. The envelope's status string is passed through unchanged, so
     * status FAILURE yields a FAILURE Response despite the 2xx code.
     */
    private Response validateServerResponse(String serverResponse, int statusCode, boolean islogEnabled, Map<String, List<String>> responseHeader)
            throws JSONException
    {
        Response myResponse;
        if (isValidJson(serverResponse, islogEnabled))
        {
            JSONObject serverResponseJSON = new JSONObject(serverResponse);
            // isValidJson has confirmed the keys exist. A JSONException can still come from
            // getString for a value it will not convert, and it propagates to the calling method's
            // handler.
            String data = serverResponseJSON.getString("data");
            String message = serverResponseJSON.getString("message");
            String status = serverResponseJSON.getString("status");
            myResponse = getResponse(data, statusCode, message, status, responseHeader);
        }
        else
        {
            myResponse = getResponse(serverResponse, statusCode, "", "SUCCESS", responseHeader);
        }

        return myResponse;
    }

    /**
     * Accepts only text that starts with { and ends with }, parses as a JSONObject and holds all
     * three envelope keys. JSON arrays, text with surrounding whitespace and a null argument all
     * yield false. Parse failures are logged when enabled and then swallowed, so a malformed
     * object is treated as plain text.
     */
    private boolean isValidJson(String serverResponse, boolean islogEnabled)
    {
        boolean isJson = false;
        try
        {
            if (serverResponse.startsWith("{") && serverResponse.endsWith("}"))
            {
                JSONObject j = new JSONObject(serverResponse);
                if (j.has("status") && j.has("message") && j.has("data"))
                {
                    isJson = true;
                }
            }
        }
        catch (JSONException je)
        {
            if(islogEnabled)
            {
                DratevanLogger.error(je);
            }
        }
        catch (Exception e)
        {
            if(islogEnabled)
            {
                DratevanLogger.error(e);
            }
        }
        return isJson;
    }

    /**
     * Maps a non-success status to a FAILURE Response with a fixed message and empty data,
     * attaching whatever headers the connection holds. Each listed 4xx and 5xx code gets its usual
     * reason phrase, except 404, which is reported as Server Not Found.
     * NetworkConstants.STATUS_CODE_ZERO gets the connectivity message, and any other code, such as
     * 202, 409 or -1, gets Unknown Error Occurred with that code kept.
     */
    private Response statusCodeValidation(int statusCode, HttpURLConnection networkConnection)
    {
        Response myResponse;

        if (statusCode == NetworkConstants.STATUS_CODE_ZERO)
        {
            myResponse = getResponse("", statusCode,
                    "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 400)
        {
            myResponse = getResponse("", 400, "Bad Request", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 401)
        {
            myResponse = getResponse("", 401, "Unauthorized", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 403)
        {
            myResponse = getResponse("", 403, "Forbidden", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 404)
        {
            myResponse = getResponse("", 404, "Server Not Found", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 405)
        {
            myResponse = getResponse("", 405, "Method Not Allowed", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 406)
        {
            myResponse = getResponse("", 406, "Not Acceptable", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 408)
        {
            myResponse = getResponse("", 408, "Request Timeout", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 500)
        {
            myResponse = getResponse("", 500, "Internal Server Error", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 501)
        {
            myResponse = getResponse("", 501, "Not Implemented", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 502)
        {
            myResponse = getResponse("", 502, "Bad Gateway", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 503)
        {
            myResponse = getResponse("", 503, "Service Unavailable", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == 504)
        {
            myResponse = getResponse("", 504, "Gateway Timeout", "FAILURE", getResponseHeader(networkConnection));
        }
        else if (statusCode == NetworkConstants.STATUS_CODE_ZERO)
        {
            myResponse = getResponse("", statusCode, "Connection could not be established either because of device's or server's network connectivity",
                    "FAILURE", getResponseHeader(networkConnection));
        }
        else
        {
            myResponse = getResponse("", statusCode, "Unknown Error Occurred", "FAILURE", getResponseHeader(networkConnection));
        }
        return myResponse;
    }

    /**
     * Encodes the body as UTF-8 and writes it. Getting the output stream opens the connection, so
     * every request property must already be set. Closing the writer also closes the stream
     * beneath it and completes the body.
     */
    private void writePlainRequestInNetworkConnection(HttpURLConnection networkConnection, String requestBody) throws
            IOException
    {
        OutputStream networkSocketOutputStream = networkConnection.getOutputStream();
        BufferedWriter networkSocketWriter = new BufferedWriter(new OutputStreamWriter(networkSocketOutputStream, "UTF-8"));
        networkSocketWriter.write(requestBody);
        networkSocketWriter.flush();
        networkSocketWriter.close();
        networkSocketOutputStream.close();
    }

    /**
     * Writes the compressed bytes exactly as given, with no length prefix, and closes the stream
     * to end the body. Like the plain variant it opens the connection, so headers such as digest
     * must be set first.
     */
    private void writeCompressedRequestInNetworkConnection(HttpURLConnection networkConnection, byte[] compressedRequest)
            throws IOException
    {
        DataOutputStream wrt = new DataOutputStream(networkConnection.getOutputStream());
        wrt.write(compressedRequest);
        wrt.flush();
        wrt.close();
    }

    /**
     * Derives a key from appPackageName through NetworkUtility.generateSecretKey and digests the
     * given text with it. It signs outgoing bodies and recomputes digests of received bodies, so
     * both ends must share that derivation. Exceptions from NetworkUtility reach the calling
     * method's final handler.
     */
    private String getRequestDigest(String requestBody, Context webContext, boolean isLogEnabled, String appPackageName) throws Exception
    {
        String key = NetworkUtility.generateSecretKey(appPackageName);
        String digest = NetworkUtility.generateDigest(requestBody, key);
        return digest;
    }

    /**
     * Returns null when the connection was never opened, for example when new URL rejected the
     * address, so any catch block can call it without a null check.
     */
    private Map<String, List<String>> getResponseHeader(HttpURLConnection networkConnection)
    {
        return (networkConnection != null) ? networkConnection.getHeaderFields() : null;
    }
}
