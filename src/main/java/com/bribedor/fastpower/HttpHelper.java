/*
 * Builds the full request addresses for the app's server calls by joining a base address with an
 * endpoint name. One lazily created shared instance holds the endpoint names as string fields.
 * Each getter passes one of those names to getUrl, which puts
 * MyConstants.getInstance().API_URL_New in front at the moment of the call. The OCR address is the
 * one exception: it is a complete address taken from a system property and returned unchanged.
 * getVersion picks a display label from the login type stored through Hawk.
 */
package com.bribedor.fastpower;

import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.orhanobut.hawk.Hawk;

/**
 * Instances can only come from getInstance, because the constructor is private.
 */
public class HttpHelper {
    private HttpHelper() {
    }

    /**
     * Marked volatile so that a thread that sees a non-null reference outside the lock also sees a
     * fully constructed object; the unlocked first check in getInstance depends on this.
     */
    private static volatile HttpHelper instance;

    /**
     * Double-checked lazy creation. Once the instance exists, the outer null test skips locking.
     * The inner test under the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static HttpHelper getInstance() {
        if (instance == null) {
            // The lock is the HttpTool class object, so creation is serialized only against other
            // code that synchronizes on that same class object.
            synchronized (HttpTool.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    //名称
    public String getVersion() {
        // Reads the stored login type, using 0 when nothing was saved, and compares it with two
        // resource ids that serve as type markers. The first id yields the merchant-edition label
        // and the second yields the technician-edition label.
        switch (Hawk.get(MyConstants.LOGIN_TYPE_KEY, 0)) {
            case R.color.lawngreen://商家身份
                return "商家版";
            case R.color.lemonchiffon://技师身份
                return "技师版";
            // A missing value (0) or any type that matches neither case falls back to the
            // merchant-edition label, so a device with no saved login shows the same text as a
            // merchant.
            default:
                return "商家版";
        }
    }

    /**
     * These are bare names with no getter in this class that joins them to the base. Both fields
     * are public and non-final, so callers read them directly and could reassign them.
     */
    public String Versionc = "Versionc/index";
    public String code = "1.04";//接口版本号
    /**
     * 上传文件
     */
    public String Json_Upload = "upload";
    /**
     * Each private name from here on is only a path fragment and becomes a usable address only
     * after getUrl appends it to the base. Changing a server endpoint therefore means changing
     * only the string value here.
     */
    private String Json_Login = "Json_Login";
    private String Json_List_Num = "Json_Index_Num";
    // api for order list
    private String Json_api_Order_List4 = "Json_Order_Wbill";
    private String Json_api_Order_List5 = "Json_Order_Ybill";
    private String Json_api_Order_List_1to3 = "Json_Order_Lists";
    /**
     * 领取和延迟接口
     */
    private String Json_OrderOper = "Json_Order_Oper";
    private String Json_transferr_Oper = "Json_transferr_Oper";
    private String Json_UpdatePwd = "Json_EditPass";
    private String Json_Install = "Json_Add_Install";
    private String Json_SetInstall = "Json_Personnel";
    private String Json_getInstall = "Json_Install_person";
    private String Json_addNote = "Json_Add_Message ";
    private String Json_getNote = "Json_Gain_Message";
    private String Json_After_Oper = "Json_After_Oper";
    private String Json_Install_Oper = "Json_Install_Oper";
    private String getShopTime = "Json_bustime";
    private String setShopTime = "Json_acceptime";
    private String Json_orderdelay = "Json_orderdelay";
    private String Json_Bind = "Json_setBind";
    private String Json_money_detail = "Json_money_detail";
    private String Json_statements_list = "Json_statements_list";
    private String Person_Info = "Json_admin_show";
    private String updatePerson_Info = "Json_admin_eit";
    private String agreeBook = "Json_paper";
    private String bindPhone = "Json_verification_code";
    private String newsList = "Json_manageapp";
    private String feedback = "Json_opinion_feedback";
    private String Json_business_review = "Json_business_review";
    private String Json_Push_hide = "Json_Push_hide";

    /**
     * 申诉 JSON_TICKET_APPEAL
     */
    private String JSON_TICKET_APPEAL = "Json_ticket_appeal";
    private String json_ticket_note = "Json_ticket_note";

    /**
     * 获取库存品牌
     */
    private String Json_good_brand = "Json_good_brand";

    /**
     * 地址库 Json_search_sheng
     */
    private String find_province = "Json_search_sheng";
    private String find_city = "Json_search_shi";
    private String find_county = "Json_search_xian";
    private String find_town = "Json_search_zhen";

    /**
     * 获取订单售后工作统计
     */
    private String Json_afterDayTime = "Json_afterDayTime";

    /**
     * 获取商品型号
     */
    private String Json_good_version = "Json_good_version";
    /**
     * 保存商品型号
     */
    private String Json_add_version = "Json_add_version";

    /**
     * 区域管理
     */
    private String Json_show_area = "Json_show_area";
    private String Json_add_area = "Json_add_area";
    private String Json_delet_area = "Json_delet_area";

    private String Json_order_price = "Json_order_price";

    private String SERVER_PUSH_MSG = "Json_Ser_infor";
    private String SERVER_PUSH_MSG_READ = "Json_isRead";
    private String SERVER_PUSH_MSG_BACK = "Json_urge_feedback";
    private String SERVER_SALE_UPLOAD_BACK = "Json_feedsales";
    private String SERVER_SALE_UPLOAD_BACK_SHOW = "Json_SalesShow";
    private String SERVER_REFUSE_LABEL = "refuseLab";
    private String SERVER_ADDRESS_LABEL = "Json_dress_acquiring";
    private String SERVER_ADDRESS_LABEL_SUBMIT = "Json_dress_feedback";


    /**
     * 查看电池厂家信息 接口 search_batterydata
     */
    private String find_battery_info = "search_batterydata";
    /**
     * 获取常用银行卡 Json_money_add
     */
    private String get_default_bank = "Json_money_add";
    /**
     * 获取已经使用的银行列表
     */
    private String get_use_bank_list = "Json_card_change";
    /**
     * 提现
     */
    private String cash_money = "Json_money_del";
    /**
     * 获取已经绑定列表
     */
    private String bind_bank_list = "Json_card_list";
    /**
     * 添加绑定银行卡信息
     */
    private String add_bind_bank = "Json_card_add";
    /**
     * 解除绑定
     */
    private String un_bind_bank = "Json_card_del";

    /**
     * 我的余额信息
     */
    private String my_money = "Json_money_list";

    //判断是否绑定
    private String hasAuthentication = "Json_verify_type";
    /**
     * 余额明细
     */
    private String money_detail = "Json_money_details";

    //查看线上抵用金
    private String find_my_store = "Json_score_storetype";
    //编辑我的抵用金线上
    private String edit_my_store = "Json_score_store";

    //查看线下抵用金
    private String find_my_score = "Json_score_list";
    //查看我的抵用金是否是线上
    private String my_store_list = "Json_score_detail";
    private String finish_sale_order_time = "Json_finish_time";
    /**
     * 维修人接口
     */
    private String Json_Order_List2 = "linelist";
    private String Json_Order_detail = "lineinfo";

    //请求工作中心，赋予城市区域，和上班时间
    private String fixer_center = "install_personal";
    //提交查询向导
    private String fixer_center_edit = "install_EditInfo";

    private String sale_Order_detail = "after_llist";
    private String fixer_process_op = "linerecord";
    private String addCarInfo = "addcarinfo";
    private String showMap = "maptrail";

    private String fixer_updatePwd = "install_EditPass";
    private String fixer_list = "Json_Install_person";
    private String fixer_getUpload_file = "LookPicOrAudio";
    private String fixer_upload_audio = "uploadaudio";
    private String FIXER_PAUSE_ORDER = "exitorder";
    private String FIXER_ONLINE = "Json_Installstate";

    //扫码识别
    private String FIXER_QCR_API = System.getProperty("fastpower.ocr", "http://ocr.example/OcrWeb/servlet/OcrServlet");

    //获取首页上面充值滚动文字数据接口
    private String SYSTEM_INFO = "Json_system";

    /**
     * 售后争议
     */
    //售后工单列表
    private String ticketList = "ticketList";
    //售后工单详情
    private String ticketDetail = "ticketDetail";
    //商户接受维修结果
    private String ticketConfirm = "ticketConfirm";
    //申诉
    private String ticketAppeal = "ticketAppeal";
    //申请列表
    private String refundList = "refundList";
    //商家申请退货标签
    private String getRefundLab = "getRefundLab";
    //同意申请退款商家
    private String refundAdopt = "refundAdopt";
    //拒绝申请退款商家
    private String refundReject = "refundReject";

    //售后理由标签
    private String getAfterLab = "getAfterLab";
    //申请售后处理
    private String afterDeal = "afterDeal";
    //商家评价申诉列表接口
    private String evaluationList = "evaluationList";
    //商家评价申诉,商家评价申诉回复标签
    private String getEvaluaLab = "getEvaluaLab";
    //商家评价申诉
    private String evaluationDeal = "evaluationDeal";
    //商家评价申诉
    private String evaluationAppeal = "evaluationAppeal";
    //商家评价申诉
    private String evaluationDetail = "evaluationDetail";
    //消息记录
    private String messageRecord = "messageRecord";

    /**
     * 验证手机号码接口
     */
    private String Json_validation_phone = "Json_validation_phone";


    /**
     * Every getter below builds its result the same way, as base plus one endpoint name. With a
     * base B, this one returns B followed by "Json_validation_phone".
     */
    public String getJson_validation_phone(){
         return getUrl(Json_validation_phone);
    }

    //消息记录
    public String getmessageRecord() {
        return getUrl(messageRecord);
    }
    //商家评价申诉
    public String getEvaluationDetail() {
        return getUrl(evaluationDetail);
    }
    //商家评价申诉
    public String getEvaluationAppeal() {
        return getUrl(evaluationAppeal);
    }
    //商家评价申诉
    public String getEvaluationDeal() {
        return getUrl(evaluationDeal);
    }
    //商家评价申诉,商家评价申诉回复标签
    public String getGetEvaluaLab() {
        return getUrl(getEvaluaLab);
    }
    //商家评价申诉列表
    public String getEvaluationList() {
        return getUrl(evaluationList);
    }
    //申请售后处理
    public String getAfterDeal() {
        return getUrl(afterDeal);
    }
    //售后理由标签
    public String getGetAfterLab() {
        return getUrl(getAfterLab);
    }

    //拒绝申请退款商家
    public String getRefundReject() {
        return getUrl(refundReject);
    }
    //同意申请退款商家
    public String getRefundAdopt() {
        return getUrl(refundAdopt);
    }
    //商家申请退货标签
    public String getGetRefundLab() {
        return getUrl(getRefundLab);
    }
    //申请列表
    public String getRefundList() {
        return getUrl(refundList);
    }
    //售后工单列表
    public String getTicketList() {
        return getUrl(ticketList);
    }
    //售后工单详情
    public String getTicketDetail() {
        return getUrl(ticketDetail);
    }
    //商户接受维修结果
    public String getTcketConfirm() {
        return getUrl(ticketConfirm);
    }
    //申诉
    public String getTicketAppeal() {
        return getUrl(ticketAppeal);
    }

    /**
     * The field and this method share the name finish_sale_order_time. Java keeps fields and
     * methods in separate namespaces, so both can exist, and the bare name inside the body means
     * the field.
     */
    public String finish_sale_order_time() {
        return getUrl(finish_sale_order_time);
    }


    /**
     * The four address-lookup getters run from province down through city and county to town, and
     * they differ only in the endpoint name. They take no parameters, so any value that narrows a
     * level is not part of the returned address.
     */
    public String find_province() {
        return getUrl(find_province);
    }

    public String find_city() {
        return getUrl(find_city);
    }

    public String find_county() {
        return getUrl(find_county);
    }

    public String find_town() {
        return getUrl(find_town);
    }

    public String get_review() {
        return getUrl(Json_business_review);
    }

    public String feedback() {
        return getUrl(feedback);
    }

    public String getNewsList() {
        return getUrl(newsList);
    }


    public String agreeBook() {
        return getUrl(agreeBook);
    }

    public String bindPhone() {
        return getUrl(bindPhone);
    }

    public String getLogin() {
        return getUrl(Json_Login);
    }

    public String getNums() {
        return getUrl(Json_List_Num);
    }

    public String getUpload() {
        return getUrl(Json_Upload);
    }

    public String getdelay() {
        return getUrl(Json_orderdelay);
    }

    public String getbind() {
        return getUrl(Json_Bind);
    }

    public String getSale() {
        return getUrl(Json_After_Oper);
    }

    public String getSetInstall() {
        return getUrl(Json_Install_Oper);
    }

    public String getInstalls() {
        return getUrl(Json_getInstall);
    }

    public String reciveOrder() {
        return getUrl(Json_OrderOper);
    }

    public String setToOther() {
        return getUrl(Json_transferr_Oper);
    }

    public String updatePassword() {
        return getUrl(Json_UpdatePwd);
    }

    public String getInstaller() {
        return getUrl(Json_SetInstall);
    }

    public String addInstaller() {
        return getUrl(Json_Install);
    }

    public String getNotes() {
        return getUrl(Json_getNote);
    }

    public String addNotes() {
        return getUrl(Json_addNote);
    }

    /**
     * getMoneyList and getMoneyList2 point at different endpoints, Json_money_detail and
     * Json_statements_list, even though their names are almost the same.
     */
    public String getMoneyList() {
        return getUrl(Json_money_detail);
    }
    public String getMoneyList2() {
        return getUrl(Json_statements_list);
    }

    public String getPersonInfo() {
        return getUrl(Person_Info);
    }

    public String updatePersonInfo() {
        return getUrl(updatePerson_Info);
    }

    public String getStock() {
        return getUrl(Json_good_brand);
    }

    public String get_goodsModel() {
        return getUrl(Json_good_version);
    }

    public String save_goodsModel() {
        return getUrl(Json_add_version);
    }

    public String area_manage() {
        return getUrl(Json_show_area);
    }

    public String area_add() {
        return getUrl(Json_add_area);
    }

    public String area_del() {
        return getUrl(Json_delet_area);
    }

    public String getShopTime() {
        return getUrl(getShopTime);
    }

    public String setShopTime() {
        return getUrl(setShopTime);
    }

    public String setPush_hide() {
        return getUrl(Json_Push_hide);
    }

    /**
     * This method and getTicketAppeal are not the same call: this one uses Json_ticket_appeal,
     * while getTicketAppeal uses ticketAppeal.
     */
    public String submitTicket(){
        return getUrl(JSON_TICKET_APPEAL);
    }

    public String getTicketCause(){
        return getUrl(json_ticket_note);
    }

    public String getFixMoney(){
        return getUrl(Json_order_price);
    }

    public String getPushMsg(){
        return getUrl(SERVER_PUSH_MSG);
    }

    public String getPushMsgRead(){
        return getUrl(SERVER_PUSH_MSG_READ);
    }

    public String getPushMsgBack(){
        return getUrl(SERVER_PUSH_MSG_BACK);
    }

    public String getSaleUploadBack(){
        return getUrl(SERVER_SALE_UPLOAD_BACK);
    }

    public String getSaleUploadBackShow(){
        return getUrl(SERVER_SALE_UPLOAD_BACK_SHOW);
    }

    public String getRefuseLabel(){
        return getUrl(SERVER_REFUSE_LABEL);
    }

    public String getAddressLabel(){
        return getUrl(SERVER_ADDRESS_LABEL);
    }

    public String getAddressLabelSubmit(){
        return getUrl(SERVER_ADDRESS_LABEL_SUBMIT);
    }

    public String find_battery_info() {
        return getUrl(find_battery_info);
    }

    public String getSystemInfo() {
        return getUrl(SYSTEM_INFO);
    }

    /**
     * Appends every fragment onto the base in argument order. With base B, getUrl("Json_",
     * "Login") gives B + "Json_Login", and getUrl() with no arguments gives just B.
     */
    public String getUrl(String... urls) {
        // The varargs array is null only when a caller passes an explicit null array. In that case
        // the method returns null rather than the base.
        if (urls != null) {
            // StringBuffer appends a null element as the text "null" instead of skipping it, so
            // that text ends up in the address.
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < urls.length; i++) {
                sBuffer.append(urls[i]);
            }
            // The base is fetched on every call rather than cached, so a change to API_URL_New
            // affects every address built after it.
            return MyConstants.getInstance().API_URL_New + sBuffer.toString();
        }
        return null;
    }

    /**
     * Maps an order-list type code to one of four endpoints. Four codes go to Json_Order_Lists,
     * one to Json_Order_Wbill, one to Json_Order_Ybill, and four to after_llist. For example,
     * 1057947845 returns the base plus "Json_Order_Ybill".
     */
    public String getOrder_List(int type) {
        switch (type) {
            case 1326383297:
            case 1057947841:
            case 1057947842:
            case 1057947843:
                return getUrl(Json_api_Order_List_1to3);
            case 1057947844:
                return getUrl(Json_api_Order_List4);
            case 1057947845:
                return getUrl(Json_api_Order_List5);
            case 1057947846:
            case 1057947847:
            case 1057947848:
            case 1057947849:
                return getUrl(sale_Order_detail);
            // Unknown codes, 0 included, fall back to the same endpoint as the first group instead
            // of failing.
            default:
                return getUrl(Json_api_Order_List_1to3);
        }
    }


    public String getOrder_List2() {
        return getUrl(Json_Order_List2);
    }

    public String getFixer_list() {
        return getUrl(fixer_list);
    }

    public String getFixer_updatePwd() {
        return getUrl(fixer_updatePwd);
    }

    public String getShowMap() {
        return getUrl(showMap);
    }


    public String getAddCarInfo() {
        return getUrl(addCarInfo);
    }

    public String getFixer_process_op() {
        return getUrl(fixer_process_op);
    }

    public String getFixer_center() {
        return getUrl(fixer_center);
    }

    public String getFixer_center_edit() {
        return getUrl(fixer_center_edit);
    }

    public String getOrder_detail() {
        return getUrl(Json_Order_detail);
    }

    public String getFixer_upload_audio() {
        return getUrl(fixer_upload_audio);
    }

    public String getFixer_pause_order() {
        return getUrl(FIXER_PAUSE_ORDER);
    }

    public String getFixer_getUpload_file() {
        return getUrl(fixer_getUpload_file);
    }

    public String getFixerOnLine() {
        return getUrl(FIXER_ONLINE);
    }

    /**
     * Unlike the other getters, this one does not call getUrl. Its value is a complete address
     * read from the fastpower.ocr system property when the instance is built, with a fixed default
     * if the property is unset. Later changes to that property or to API_URL_New therefore do not
     * affect it.
     */
    public String getFixerQCR_API() {
        return FIXER_QCR_API;
    }

    /**
     * 获取常用银行卡
     */
    public String getDefaultBank() {
        return getUrl(get_default_bank);
    }

    /**
     * 获取已经使用的银行卡列表
     */
    public String getUseBankList() {
        return getUrl(get_use_bank_list);
    }

    /**
     * 提现
     */
    public String getCashMoney() {
        return getUrl(cash_money);
    }

    /**
     * 获取已经绑定的银行卡的列表
     */
    public String getBindBankList() {
        return getUrl(bind_bank_list);
    }

    /**
     * 绑定银行卡
     */
    public String getAddBindBank() {
        return getUrl(add_bind_bank);
    }

    /**
     * 解除绑定
     */
    public String getUnBindBank() {
        return getUrl(un_bind_bank);
    }


    /**
     * 获取 余额 信息
     */
    public String getMyMoney() {
        // getMyMoney uses Json_money_list and getMoneyDetail uses Json_money_details; the two
        // endpoint names differ by a single letter.
        return getUrl(my_money);
    }


    /**
     * 判断是否绑定
     */
    public String hasAuthentication() {
        return getUrl(hasAuthentication);
    }
    /**
     * 获取余额明细
     */
    public String getMoneyDetail(){
        return getUrl(money_detail);
    }
    /**
     * 查看我的抵用金
     */
    public String getFindMy_store(){
        return getUrl(find_my_store);
    }

    /**
     * 编辑我的抵用金
     */
    public String getEditMyStore(){
        return getUrl(edit_my_store);
    }

    /**
     * 查看我的抵用金线下
     */
    public String getFindMyScore(){
        return getUrl(find_my_score);
    }

    /**
     * 查看我的线上抵用金信息
     */
    public String getMyStoreList(){
        return getUrl(my_store_list);
    }

    /**
     * 发送预约详情
     */
    private String Json_appoint = "Json_appoint";
    /**
     * The field and this method share the name Json_appoint. Inside the body the bare name means
     * the field, so the result is base plus "Json_appoint".
     */
    public String Json_appoint(){
        return getUrl(Json_appoint);
    }


    /**
     * 检修记录详情
     */
    private String Json_jy_appoint = "Json_jy_appoint";

    public String Json_jy_appoint(){
        return getUrl(Json_jy_appoint);
    }

    /**
     * Returns base plus "Json_afterDayTime". The field is declared far above among the other
     * names, but Java makes every field in the class visible here regardless of where it is
     * declared.
     */
    public String getJson_afterDayTime(){
        return getUrl(Json_afterDayTime);
    }


}
