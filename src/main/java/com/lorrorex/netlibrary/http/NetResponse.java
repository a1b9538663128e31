package com.lorrorex.netlibrary.http;

/**
 * Common head of every server reply: code 0 means the request was handled, any other code comes
 * with a message.
 */
public class NetResponse {
    public int code;
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "NetResponse{code=" + code + ", message='" + message + "'}";
    }
}
