package com.bribedor.fastpower.httpTool.Model;

/**
 * comments: 每个接口返回的外层数据 {"state":1,"desecption":"...","data":...}
 */
public class BaseApiResponse {

    /**
     * 1 means success; 11, 12, 13 and 1001 are handled by BaseMyHttpRequestCallBack.
     */
    private int state;
    /**
     * Left as parsed (object, list or text); each caller turns it into its own bean.
     */
    private Object data;
    /**
     * The server's message. Starts as "" so a reply without one reads as no message.
     */
    private String desecption = "";

    public BaseApiResponse() {
    }

    public BaseApiResponse(int state, Object data, String desecption) {
        this.state = state;
        this.data = data;
        this.desecption = desecption;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getDesecption() {
        return desecption;
    }

    public void setDesecption(String desecption) {
        this.desecption = desecption;
    }
}
