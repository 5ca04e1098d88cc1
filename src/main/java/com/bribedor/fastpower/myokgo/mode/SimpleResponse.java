/*
 * Untyped response carrying just code and msg, which can be converted to the IResponse shape.
 */
package com.bribedor.fastpower.myokgo.mode;

public class SimpleResponse extends BaseBean {

    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    /**
     * 与IResponse一致的相应类型
     *
     * @return ..
     */
    public IResponse toIResponse() {
        // Data stays null; code maps to state and msg replaces the "default" desecption.
        IResponse response = new IResponse(null);
        response.state = code;
        response.desecption = msg;
        return response;
    }
}
