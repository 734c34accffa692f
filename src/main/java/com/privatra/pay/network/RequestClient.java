/*
 * Shared singleton that makes one blocking HttpURLConnection exchange per send call and turns
 * every outcome into an ApiResponse. On success the response holds the parsed JSON; otherwise
 * errorCode is chosen by the exception type, and data is null. The client keeps no per-request
 * state, so separate calls share nothing. The call blocks, which on Android means it has to run
 * off the main thread.
 */
package com.privatra.pay.network;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Sends a request to the pay gateway: the query string goes on the address, the JSON body (when
 * there is one) is posted.
 */
public class RequestClient {

    private static final RequestClient INSTANCE = new RequestClient();

    public static RequestClient getInstance() {
        return INSTANCE;
    }

    public ApiResponse send(String url, JSONObject body, String contentType, Map<String, String> headers, String query) {
        ApiResponse response = new ApiResponse();
        HttpURLConnection connection = null;
        try {
            // The query is joined with '&' if the url already has a '?', and with '?' otherwise:
            // "a/b" plus "x=1" gives "a/b?x=1", and "a/b?k=2" gives "a/b?k=2&x=1". A null or empty
            // query leaves the url as it is.
            String address = query == null || query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Allows 15 seconds to connect and 15 seconds for each read; going over either throws
            // SocketTimeoutException, which becomes TIMEOUT.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Without a body the request stays a GET, the default, and nothing is written.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Set after the caller's headers, so for POSTs it replaces any Content-Type the
                // caller passed.
                connection.setRequestProperty("Content-Type", contentType != null ? contentType : "application/json;charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            // Copies in 2048-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // A body that isn't a JSON object throws JSONException, which falls into the general
            // catch and becomes CONNECT_FAILED.
            response.data = new JSONObject(bytes.toString("UTF-8"));
        } catch (SocketTimeoutException e) {
            response.errorCode = ApiResponse.TIMEOUT;
        } catch (UnknownHostException e) {
            // A host name that can't be resolved is reported as NO_NETWORK.
            response.errorCode = ApiResponse.NO_NETWORK;
        } catch (Exception e) {
            // Every other failure lands here, including HTTP error statuses, because
            // getInputStream throws for them.
            response.errorCode = ApiResponse.CONNECT_FAILED;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, so each call releases its connection.
                connection.disconnect();
            }
        }
        return response;
    }
}
