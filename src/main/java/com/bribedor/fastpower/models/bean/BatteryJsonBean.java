/*
 * Carries a battery test result for upload: a numeric type, the mcca and mah strings, and the full
 * BatteryBean reading in data. Unlike the BatteryBean it wraps, it is not Serializable.
 */
package com.bribedor.fastpower.models.bean;

/**
 * 上报服务器测试数据
 */
public class BatteryJsonBean {
    /**
     * data : {"CCA":14,"CCAResult":14,"Conductance":70.3,"Generator":0,"IntResistance":3.25,"battery_Age":100,"battery_Capacity":100,"battery_Result":0,"battery_Starting":100,"battery_TotalResult":"90","https":0,"instrumenNumber":"09690","instrumenType":"889","voltageResult":12.66,"voltageStatic":12.66}
     * type : 8
     * mcca : 14
     * mah :
     */

    private int type;
    private String mcca;
    private String mah;
    /**
     * Package-private, unlike the other fields, so classes in the same package can set it without
     * using the setter.
     */
    BatteryBean data;


    public BatteryBean getData() {
        return data;
    }

    public void setData(BatteryBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMcca() {
        return mcca;
    }

    public void setMcca(String mcca) {
        this.mcca = mcca;
    }

    public String getMah() {
        return mah;
    }

    public void setMah(String mah) {
        this.mah = mah;
    }

    @Override
    public String toString() {
        // data is printed through BatteryBean.toString inside single quotes, so the whole reading
        // appears nested in this line.
        return "BatteryJsonBean{" +
                "data='" + data + '\'' +
                ", type=" + type +
                ", mcca='" + mcca + '\'' +
                ", mah='" + mah + '\'' +
                '}';
    }
}
