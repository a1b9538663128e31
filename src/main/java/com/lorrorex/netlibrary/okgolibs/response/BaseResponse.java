/*
 * Envelope holding only code and msg for responses without a payload, which toApiResponse lifts
 * into an ApiResponse.
 */
package com.lorrorex.netlibrary.okgolibs.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    /**
     * Copies code and msg into a raw ApiResponse and leaves data null.
     */
    public ApiResponse toApiResponse() {
        ApiResponse baseResponse = new ApiResponse();
        baseResponse.code = code;
        baseResponse.msg = msg;
        return baseResponse;
    }
}
