/*
 * Plain serializable record of one refund request. It has eleven fields, each with a getter and a
 * setter that store and return the value unchanged, with no validation and no derived values.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;

/**
 * 退单申请列表, state 0 未处理, 1 已处理
 */
public class RefundListBean implements Serializable {

    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing id.
     */
    private int id;
    /**
     * Only 0 and 1 have a meaning per the class comment; the setter does not check, so any other
     * int is kept as given.
     */
    private int state;
    private String order_num;
    private String goods_name;
    /**
     * Kept as an unparsed String, so any date comparison or sorting must parse it first.
     */
    private String created_at;
    private String install_name;
    /**
     * Stored and returned as a plain string; this class never loads or checks it.
     */
    private String install_pic;
    private String refund_reason;
    private String shr_name;
    private String shr_phone;
    /**
     * Kept as a single free-form string, with no split into parts.
     */
    private String user_dress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getInstall_name() {
        return install_name;
    }

    public void setInstall_name(String install_name) {
        this.install_name = install_name;
    }

    public String getInstall_pic() {
        return install_pic;
    }

    public void setInstall_pic(String install_pic) {
        this.install_pic = install_pic;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getShr_name() {
        return shr_name;
    }

    public void setShr_name(String shr_name) {
        this.shr_name = shr_name;
    }

    public String getShr_phone() {
        return shr_phone;
    }

    public void setShr_phone(String shr_phone) {
        this.shr_phone = shr_phone;
    }

    public String getUser_dress() {
        return user_dress;
    }

    public void setUser_dress(String user_dress) {
        this.user_dress = user_dress;
    }
}
