/*
 * Describes one battery within an order: its model, code, design capacity, serial and record ids,
 * a time value and the full test reading in bty_data. Every field is a String except bty_data, so
 * numeric values arrive and leave unparsed. It implements Serializable, and BatteryBean does too,
 * so the nested reading travels with it when the bean is serialized.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;

/**
 * 订单中的蓄电池
 */
public class BatteryInfoBean implements Serializable {
    /**
     * Standard value kept as text. It is exposed only through its getter and setter.
     */
    private String bty_Standard;
    private String bty_type;//蓄电池型号
    private String bty_id;//蓄电池记录id（订单中的里面的）
    private String bty_num;//发射码
    private String bty_serm;//设计容量
    private String bty_ordernum;//序号

    private String bty_shnum;//水桶编号
    /**
     * bty_mcca and bty_mah are Strings, so an empty value stays empty rather than becoming 0.
     */
    private String bty_mcca;
    private String bty_mah;
    private String bty_snum;
    private String bty_serid;
    /**
     * A time kept as an unparsed String, with no format enforced here.
     */
    private String bty_time;
    /**
     * Null until set. getBty_data returns this same BatteryBean instance, so changes made through
     * it change this bean.
     */
    private BatteryBean bty_data;//总数据
    private String type_data;//后台类型名


    /**
     * The accessors below read and write fields directly. None of them trims, parses or checks for
     * null.
     */
    public String getBty_id() {
        return bty_id;
    }

    public void setBty_id(String bty_id) {
        this.bty_id = bty_id;
    }

    public String getBty_serm() {
        return bty_serm;
    }

    public void setBty_serm(String bty_serm) {
        this.bty_serm = bty_serm;
    }

    public String getBty_ordernum() {
        return bty_ordernum;
    }

    public void setBty_ordernum(String bty_ordernum) {
        this.bty_ordernum = bty_ordernum;
    }

    public String getBty_shnum() {
        return bty_shnum;
    }

    public void setBty_shnum(String bty_shnum) {
        this.bty_shnum = bty_shnum;
    }

    public String getBty_mcca() {
        return bty_mcca;
    }

    public void setBty_mcca(String bty_mcca) {
        this.bty_mcca = bty_mcca;
    }

    public String getBty_mah() {
        return bty_mah;
    }

    public void setBty_mah(String bty_mah) {
        this.bty_mah = bty_mah;
    }

    public BatteryBean getBty_data() {
        return bty_data;
    }

    public void setBty_data(BatteryBean bty_data) {
        this.bty_data = bty_data;
    }

    public String getBty_Standard() {
        return bty_Standard;
    }

    public void setBty_Standard(String bty_Standard) {
        this.bty_Standard = bty_Standard;
    }

    public String getBty_type() {
        return bty_type;
    }

    public void setBty_type(String bty_type) {
        this.bty_type = bty_type;
    }

    public String getBty_num() {
        return bty_num;
    }

    public void setBty_num(String bty_num) {
        this.bty_num = bty_num;
    }

    public String getBty_snum() {
        return bty_snum;
    }

    public void setBty_snum(String bty_snum) {
        this.bty_snum = bty_snum;
    }

    public String getBty_serid() {
        return bty_serid;
    }

    public void setBty_serid(String bty_serid) {
        this.bty_serid = bty_serid;
    }

    public String getBty_time() {
        return bty_time;
    }

    public void setBty_time(String bty_time) {
        this.bty_time = bty_time;
    }

    public String getType_data() {
        return type_data;
    }

    public void setType_data(String type_data) {
        this.type_data = type_data;
    }
}
