/*
 * Models an order evaluation together with its follow-up entries. The top level carries the
 * evaluation id, status, goods name, content, level, and installer and receiver contact fields,
 * while the evld_ fields hold a single follow-up entry. One class serves both roles, since detail
 * is a list of EvaluationListBean, so a single type parses the nested response. It is
 * Serializable, and its ArrayList fields hold serializable elements, so the whole tree can be
 * passed at once.
 */
package com.bribedor.fastpower.models.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单评价
 */
public class EvaluationListBean implements Serializable {

    /**
     * eva_id : 1
     * plat_number : 266245528
     * eval_time : 2016-06-16 09:14:43
     * eva_status : 0
     * goods_name : 电瓶
     * eval_content : 35688
     * eval_leval : 1
     * install_name :
     * install_phone :
     * install_pic :
     * shr_name :
     * shr_phone :
     * shr_address :
     * detail : [{"evld_content":"立马发已经的几百我哦啊","evld_creactime":"2016-06-24 20:07:53","evld_type":12},{"evld_content":"abab","evld_creactime":"2016-06-24 20:11:49","evld_type":11}]
     */

    private String eva_id;
    /**
     * Platform number kept as a String, so its digits are never parsed or overflowed.
     */
    private String plat_number;
    private String eval_time;
    private String eva_status;
    private String goods_name;
    private String eval_content;
    /**
     * Level and status are Strings even though the sample holds digits, so compare them as text.
     */
    private String eval_leval;
    private String install_name;
    private String install_phone;
    private String install_pic;
    private String shr_name;
    private String shr_phone;
    private String shr_address;
    /**
     * Per the sample above, these are filled only on entries inside detail. On the top-level bean
     * they stay null, and evld_type stays 0.
     */
    private String evld_content;
    private String evld_creactime;
    private int evld_type;
    /**
     * Null until set, unlike picArray, so callers must check it before iterating.
     */
    private ArrayList<EvaluationListBean> detail;
    /**
     * Kept as a String here, while LabTabBean stores sety_id as an int.
     */
    private String sety_id;

    /**
     * Starts as an empty list, so getPicArray never returns null unless setPicArray is given null.
     */
    ArrayList<String> picArray = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to it changes this bean.
     */
    public ArrayList<String> getPicArray() {
        return picArray;
    }

    /**
     * Replaces the list reference. The passed list is shared with the caller, not copied.
     */
    public void setPicArray(ArrayList<String> picArray) {
        this.picArray = picArray;
    }

    public String getSety_id() {
        return sety_id;
    }

    public void setSety_id(String sety_id) {
        this.sety_id = sety_id;
    }

    public ArrayList<EvaluationListBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<EvaluationListBean> detail) {
        this.detail = detail;
    }

    public String getEvld_content() {
        return evld_content;
    }

    public void setEvld_content(String evld_content) {
        this.evld_content = evld_content;
    }

    public String getEvld_creactime() {
        return evld_creactime;
    }

    public void setEvld_creactime(String evld_creactime) {
        this.evld_creactime = evld_creactime;
    }

    public int getEvld_type() {
        return evld_type;
    }

    public void setEvld_type(int evld_type) {
        this.evld_type = evld_type;
    }

    public String getEva_id() {
        return eva_id;
    }

    public void setEva_id(String eva_id) {
        this.eva_id = eva_id;
    }

    public String getPlat_number() {
        return plat_number;
    }

    public void setPlat_number(String plat_number) {
        this.plat_number = plat_number;
    }

    public String getEval_time() {
        return eval_time;
    }

    public void setEval_time(String eval_time) {
        this.eval_time = eval_time;
    }

    public String getEva_status() {
        return eva_status;
    }

    public void setEva_status(String eva_status) {
        this.eva_status = eva_status;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getEval_content() {
        return eval_content;
    }

    public void setEval_content(String eval_content) {
        this.eval_content = eval_content;
    }

    public String getEval_leval() {
        return eval_leval;
    }

    public void setEval_leval(String eval_leval) {
        this.eval_leval = eval_leval;
    }

    public String getInstall_name() {
        return install_name;
    }

    public void setInstall_name(String install_name) {
        this.install_name = install_name;
    }

    public String getInstall_phone() {
        return install_phone;
    }

    public void setInstall_phone(String install_phone) {
        this.install_phone = install_phone;
    }

    public String getInstall_pic() {
        return install_pic;
    }

    public void setInstall_pic(String install_pic) {
        this.install_pic = install_pic;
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
