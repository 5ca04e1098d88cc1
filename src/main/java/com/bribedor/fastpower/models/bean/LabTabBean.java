/*
 * Pairs a tester device list id with its name. It is Serializable, so the pair can be stored or
 * passed as one object.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;

public class LabTabBean implements Serializable{
    private int sety_id;//设备列表编号 检测仪ID
    private String sety_name;//设备列表名称

    public LabTabBean() {

    }

    /**
     * Sets both fields at once. The no-argument constructor leaves the id at 0 and the name null.
     */
    public LabTabBean(int sety_id, String sety_name) {
        this.sety_id = sety_id;
        this.sety_name = sety_name;
    }

    public int getSety_id() {
        return sety_id;
    }

    public void setSety_id(int sety_id) {
        this.sety_id = sety_id;
    }

    public String getSety_name() {
        return sety_name;
    }

    public void setSety_name(String sety_name) {
        this.sety_name = sety_name;
    }
}
