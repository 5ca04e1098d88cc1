/*
 * Models a card voucher record and its nested detail entries. It holds the ticket number, price,
 * state, cause, creation time, goods name, installer and receiver contact fields, plus content,
 * type, reason and picture fields. detail is a list of the same class, so one type describes both
 * a ticket and its sub-entries. The bean is Serializable, and its lists hold serializable
 * elements.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡券列表
 */
public class TicketListBean implements Serializable {

    /**
     * til_id : 1
     * til_ticnum : fga345567
     * til_price : 67.12
     * til_state : 1
     * til_cause : rqwerqerqwerq
     * til_creactime : 2016-6-26 13:06:03
     * goods_name : qqqqqqqqqqqq
     * install_name :
     * install_pic :
     * install_phone :
     * shr_name :
     * shr_phone :
     * shr_address :
     */

    private int til_id;
    private String til_ticnum;
    /**
     * Stored as a String even though the sample value is 67.12, so the price is never rounded by
     * floating point here.
     */
    private String til_price;
    /**
     * State is an int, so a missing value reads as 0.
     */
    private int til_state;
    private String til_cause;
    /**
     * Creation time kept as unparsed text. The sample uses an unpadded month and day, so no fixed
     * format can be assumed.
     */
    private String til_creactime;
    private String goods_name;
    private String install_name;
    private String install_pic;
    private String install_phone;
    private String shr_name;
    private String shr_phone;
    private String shr_address;
    /**
     * til_content, til_type, reason and pic do not appear in the sample above and stay null unless
     * set.
     */
    private String til_content;
    private String til_type;
    private String reason;
    /**
     * A single picture string, separate from the pics list below.
     */
    private String pic;
    /**
     * Null until set. Each entry is another TicketListBean.
     */
    private ArrayList<TicketListBean> detail;

    /**
     * Null until set, unlike EvaluationListBean's picArray, which starts as an empty list.
     */
    private ArrayList<String> pics;

    /**
     * Returns the stored list itself, so callers share it with the bean.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public ArrayList<TicketListBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<TicketListBean> detail) {
        this.detail = detail;
    }

    public String getTil_content() {
        return til_content;
    }

    public void setTil_content(String til_content) {
        this.til_content = til_content;
    }

    public String getTil_type() {
        return til_type;
    }

    public void setTil_type(String til_type) {
        this.til_type = til_type;
    }

    /**
     * The remaining accessors are plain field reads and writes with no checks.
     */
    public int getTil_id() {
        return til_id;
    }

    public void setTil_id(int til_id) {
        this.til_id = til_id;
    }

    public String getTil_ticnum() {
        return til_ticnum;
    }

    public void setTil_ticnum(String til_ticnum) {
        this.til_ticnum = til_ticnum;
    }

    public String getTil_price() {
        return til_price;
    }

    public void setTil_price(String til_price) {
        this.til_price = til_price;
    }

    public int getTil_state() {
        return til_state;
    }

    public void setTil_state(int til_state) {
        this.til_state = til_state;
    }

    public String getTil_cause() {
        return til_cause;
    }

    public void setTil_cause(String til_cause) {
        this.til_cause = til_cause;
    }

    public String getTil_creactime() {
        return til_creactime;
    }

    public void setTil_creactime(String til_creactime) {
        this.til_creactime = til_creactime;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public String getInstall_phone() {
        return install_phone;
    }

    public void setInstall_phone(String install_phone) {
        this.install_phone = install_phone;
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

    public String getShr_address() {
        return shr_address;
    }

    public void setShr_address(String shr_address) {
        this.shr_address = shr_address;
    }
}
