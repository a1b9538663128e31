package com.lorrorex.im.callback;

/**
 * Callbacks of the IM connection.
 */
public final class ConnectionCallbacks {

    private ConnectionCallbacks() {
    }

    /**
     * Result of connecting with a room token.
     */
    public interface ConnectCallback {
        void onTokenIncorrect();

        void onSuccess(String token);

        void onError(int code, String msg);
    }
}
