/*
 * Generic response envelope whose status lives in state and desecption, beside data, Plate,
 * PlateNum, ErrorCode and code; toString prints only state, desecption and data, labelling the
 * first two code and msg.
 */
package com.bribedor.fastpower.myokgo.mode;

/**
 * 自定义的结果实体，这个类与后台配置有关
 *
 */
public class IResponse<T> extends BaseBean {

    private static final long serialVersionUID = 5213230387175987834L;
    public int state;
    public String desecption = "default";
    public String ErrorCode = "";
    public T data;

    public T Plate;
    public String PlateNum;
    public int code;

    public IResponse(T data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "Response{" +
                "\n\tcode=" + state +
                "\n\tmsg='" + desecption + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
