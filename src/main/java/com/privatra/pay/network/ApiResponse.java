package com.privatra.pay.network;

import org.json.JSONObject;

/**
 * The gateway's answer: its JSON data, or an error code (-1 no network, -3 no connection,
 * -4 timed out).
 */
public class ApiResponse {

    public static final int NO_NETWORK = -1;
    public static final int CONNECT_FAILED = -3;
    public static final int TIMEOUT = -4;

    public JSONObject data;
    public int errorCode;

    public boolean hasError() {
        return errorCode != 0;
    }
}
