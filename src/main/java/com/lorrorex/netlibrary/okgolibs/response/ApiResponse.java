/*
 * Generic response envelope holding a status code, a message and a payload; toString prints each
 * on its own line.
 */
package com.lorrorex.netlibrary.okgolibs.response;

import java.io.Serializable;

/**带 code、msg 和 data 的响应包装*/
public class ApiResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;//0 表示业务处理成功
    public String msg;
    /**
     * Typed by T, and left null when the envelope comes from BaseResponse.toApiResponse.
     */
    public T data;

    @Override
    public String toString() {
        return "OkgoResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
