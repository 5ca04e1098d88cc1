package com.bribedor.fastpower.contants;

import com.bribedor.fastpower.controllers.battery.BatteryInfoActivity.BatteryEntity;

/**
 * Keys (Hawk, intent extras, Sobot fields), label arrays and the server addresses. The keys and
 * arrays are static; the addresses hang off the eager singleton returned by getInstance.
 */
public class MyConstants {

    private static final MyConstants INSTANCE = new MyConstants();

    private MyConstants() {
    }

    public static MyConstants getInstance() {
        return INSTANCE;
    }

    /**
     * Base of every API address built by HttpHelper.getUrl: the endpoint name is appended with no
     * separator, so the base ends with "/". The system property "fastpower.api" replaces it (for
     * example "http://127.0.0.1:8080/"); without it the base is AppConfig's service_path.
     */
    public final String API_URL_New = System.getProperty("fastpower.api",
            AppConfig.getInstance().service_path + "/");

    /*页面地址: 跟随 API_URL_New*/
    public String getNews_tip1_path() {
        return API_URL_New + "news_detail?app_id=";
    }

    public String getUpload_help() {
        return API_URL_New + "upload_help";
    }

    public String getRefuse_label() {
        return API_URL_New + "refuse_label";
    }

    public String getBasePath_findMsg() {
        return API_URL_New + "find_msg";
    }

    public String getService_book_path() {
        return API_URL_New + "service_book";
    }

    public String getSubmit_Authentication() {
        return API_URL_New + "submit_authentication?admin_id=";
    }

    /*服务流程页面*/
    public static String service_path = AppConfig.getInstance().service_path;
    public static String service_path_fixer = AppConfig.getInstance().service_path_fixer;

    /*Hawk 键*/
    public static final String USER_KEY = "USER_KEY";
    /**
     * Holds the role as an R.color id (lawngreen: shop, lemonchiffon: technician).
     */
    public static final String LOGIN_TYPE_KEY = "LOGIN_TYPE_KEY";
    public static final String SERVER_ORDER_TO_DETAIL_KEY = "SERVER_ORDER_TO_DETAIL_KEY";
    public static final String SERVER_ORDER_TO_DETAIL_INDEX = "SERVER_ORDER_TO_DETAIL_INDEX";
    public static final String SERVER_ORDER_TO_DETAIL_INDEX_JERROR = "SERVER_ORDER_TO_DETAIL_INDEX_JERROR";
    public static final String SERVER_pushMsg_KEY = "SERVER_pushMsg_KEY";
    public static final String has_checkId_activity = "has_checkId_activity";
    public static final String IP_INFO = "IP_INFO";

    /*运行状态*/
    public static boolean isDebug = false;
    /**
     * True while MainActivity or FixerMainActivity runs; LocationService then announces its end.
     */
    public static boolean SERVER_AUTO_STOP = false;
    public static boolean hasPermissions = false;
    public static boolean has_PUSH_ALIAS = false;

    /*电瓶检测*/
    public static String battery_new_json = "";
    public static String battery_old_json = "";
    public static final String[] battery_qr_mode = new String[]{"扫码检测"};
    /**
     * Indexed by a report's standard (BatteryInfoActivity) and by the picked position
     * (CheckBatteryModeActivity).
     */
    public static final String[] battery_qr_type = new String[]{"CCA", "EN", "IEC", "DIN", "SAE", "JIS"};
    /**
     * One row per report part, in the order BatteryInfoActivity fills them.
     */
    public static final BatteryEntity[] batterys = new BatteryEntity[]{
            new BatteryEntity("电压状态", "电压"),
            new BatteryEntity("电池寿命", "实测CCA"),
            new BatteryEntity("启动能力", "启动电压"),
            new BatteryEntity("充电测试", "充电电压"),
            new BatteryEntity("内阻", "电导"),
            new BatteryEntity("检测时间", "检测标准")
    };

    /*订单详情各列表标题, 顺序与详情页的行一致*/
    public static final String[] fixer_order_key1 = new String[]{"预约时间", "服务类型", "商品名称", "纠错商品", "服务商"};
    public static final String[] fixer_order_key2 = new String[]{"客户姓名", "联系电话", "服务地址"};
    public static final String[] fixer_order_key3 = new String[]{"车辆品牌", "车辆型号", "商品大类", "商品小类"};
    public static final String[] fixer_order_key4 = new String[]{"工单号", "创建用时", "施工用时", "总用时"};

    /**
     * Stands in for an order time that cannot be parsed.
     */
    public static String sTime = "2016-03-01";

    /*门店类型, sto_type 为位置加一*/
    public static final String[] store_type = new String[]{"汽修厂", "快修店", "4S店", "电瓶专卖店"};

    /*智齿客服*/
    public static final String custom_appKey = "YOUR_SOBOT_APP_KEY";
    public static final String custom_name = "customField1";
    public static final String custom_phone = "customField2";
    public static final String custom_address = "customField3";
    public static final String custom_goods_model = "customField4";
    public static final String custom_from = "customField5";
    public static final String custom_to = "customField6";
    public static final String custom_source = "customField7";
    public static final String custom_orderNum = "customField8";
}
