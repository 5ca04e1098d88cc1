/*
 * Generic response envelope with public code, message and data fields; the constructor sets only
 * data, and toString prints all three.
 */
package com.bribedor.fastpower.myokgo.mode;

public class IQrResponse<T> extends BaseBean {

    private static final long serialVersionUID = 5213230387175987814L;
    public int code;
    public String message;
    public T data;



    public IQrResponse(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IQrResponse{" +
                "data=" + data +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
