/*
 * Holds one order record as a mutable bean: every property is a var that starts as null or as a
 * fixed default, so an instance can be created empty and filled field by field. The nested types
 * hold grouped parts of an order: TotalBean keeps counts and amounts as strings, ScoreBean keeps
 * two doubles and Ticket keeps per-ticket strings, and the fields total, score and ticketlist
 * point to them. The companion object keeps request key strings and two arrays of status labels.
 * No code here checks or converts values, and the toString methods only join them into text.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

import java.io.Serializable

/**
 * Numbers, times and money are mostly kept as nullable strings, so callers must parse them and
 * handle null before doing arithmetic.
 */
class Order : BaseBean() {

    /**
     * Each constant is shared by all orders; the key text can differ from the constant name, as
     * USER_ID holds "admin_id" and TYPE holds "state".
     */
    companion object {
        //订单来源tag
        val TYPE = "state"
        //分页查询
        val LIMIT = "limit"
        //admin用户Id
        val USER_ID = "admin_id"

        val U_PHONE = "user_phone"
        //佣金明细标签
        val TS3 = arrayOf("未转帐", "已转账")
        //订单明细标签
        val TS2 = arrayOf("待派遣", "待再派遣", "施工中", "催单中", "延时中", "待审核", "售后未处理", "处理中", "审核中", "已完成")

    }
    //订单Id
    var id:Int?=null
    //子账号订单ID
    var ids :Int?=null
    //商品名字
    var goods_name :String?=null
    //序列号
    var serial_number:String?=null
    //售后编号
    var after_num:String?=null
    //用户名
    var user_name:String?=null
    //订单状态
    var states:String?=null
    //联系方式
    var user_phone:String?=null
    //用户地址
    var user_address:String?=null

    //订单照片
    var images:String?=null
    //商品type 0优享 1推荐
    var comm_type:String?=null

    var comm_num:String?=null
    //订单总价格
    var total_nums:String?=null
    //是否预约
    var is_schedule:String?=null
    //创建时间
    var create_time:String?=null
    //接单时间
    var accept_time:String?=null
    //适宜日期
    var orders_time:String?=null
    //时间段
    var tiems:String?=null
    //订单标签
    var tag:String? =null
    //质检截止时间在多少分钟内申请售后**
    var quality_timet :String?=null
    //申请售后时间间隔**
    var apply_timet:String? =null

    /**
     * This is a separate field from create_time, and toString prints both of them.
     */
    var creates_time:String?=null

    var installName:String?=null

    var installPic:String?=null

    /**
     * Non-null Int that defaults to 0, so a missing value cannot be told apart from a real 0.
     */
    var orli_type:Int=0

    /**
     * Non-null and starts as "1"; a new order reads "1" until something sets it.
     */
    var lock:String = "1"

    var total :TotalBean?=null

    var score:ScoreBean?=null


    var order_action :Int=0

    var person :Installer?=null

    var stl_wat:String?=null

    var stl_startime:String?=null

    var stl_endtime:String?=null

    var stl_type:String?=null

    var stl_money:String?=null

    var pd_status:String?=null

    var all_price:String?=null

    var stl_ticket:String?=null

    var stl_invoice:String?=null

    var money:List<MoneyList>?=null

    var reward:String?=null


    var upload_pictures:String?=null


    var whether_inv:String?=null


    var p_name :String?=null

    var can_plate :String?=null

    var car_brand:String?=null
    var car_series:String?=null
    var car_model:String?=null
    var car_models:String?=null
    var car_year:String?=null

    var jerror_visible:String?=null
    /**
     * Starts at 2, not 0, so a 0 or a 1 here has been set on purpose.
     */
    var jerror:Int=2

    var jerror_goods:String?=null

    var or_state:String?=null        // 订单状态  1 正常 0 禁用

    var install_id:String?=null   //安装工ID


    var stauas:String?=null

    /**收货人、电话、省市区县、详地址、*/
    var shr_name:String?=null
    var shr_phone:String?=null
    var shr_sheng:String?=null
    var shr_shi:String?=null
    var shr_xian:String?=null
    var shr_adress:String?=null

    /**
     * Both line fields are non-null, so comparisons need no null check; a fresh order reads as
     * state "1" and node "-1".
     */
    var line_state: String = "1" //订单线路状态    1正常线路状态 0异常线路
    var line_status: String = "-1"//订单节点状态  -1 异常正常
    // 0
    // 已抢单
    // 1
    // 配置安装
    // 2
    //批量路由
    // 3
    // 开启电源
    // 4
    // 充值协议
    // 5
    // 客服联系
    // 6
    // 质检
    // 7
    // 订单完成

    var line_lasttime:String?=null
    /**
     * Starts at -1, following the note beside it, so only values of 0 and above come from set
     * data.
     */
    var checks: Int = -1 //代表没安装中的这个功能tab

    //各节点时间*****************
    var qstime :String?=null  //签收时间
    var cftime :String?=null  //充值协议时间
    var ddtime :String?=null  //订单派遣时间
    var zytime:String? =null   //物料发货时间

    var order_time: String? = null //预约安装时间

    var day_time:String?=null

    var parentname:String?=null
    var childrenname:String?=null

    /**
     * Starts as an empty string instead of null, so an unset value passes null checks and shows as
     * blank.
     */
    var sale_finish_time:String = ""

    var line_start:String?=null
    var line_arrive:String?=null
    var line_task:String?=null
    var line_end:String?=null

    /**
     * A mutable ArrayList that starts as null, so callers must create it before adding tickets.
     */
    var ticketlist:ArrayList<Ticket>?=null


    /**
     * Because this is an inner class, a ScoreBean can only be built from an existing Order, as
     * order.ScoreBean(), and it holds a hidden reference to that Order.
     */
    inner class ScoreBean : Serializable {

        var type1: Double = 0.0
        var type2: Double = 0.0
    }

    /**
     * Prints most fields, but installName, installPic, the jerror fields, or_state,
     * sale_finish_time and ticketlist are not included, so changes to those do not show up in this
     * text.
     */
    override fun toString(): String {
        return "Order(id=$id, ids=$ids, goods_name=$goods_name, serial_number=$serial_number, after_num=$after_num, user_name=$user_name, states=$states, user_phone=$user_phone, user_address=$user_address, images=$images, comm_type=$comm_type, comm_num=$comm_num, total_nums=$total_nums, is_schedule=$is_schedule, create_time=$create_time, accept_time=$accept_time, orders_time=$orders_time, tiems=$tiems, tag=$tag, quality_timet=$quality_timet, apply_timet=$apply_timet,creates_time=$creates_time, orli_type=$orli_type, lock='$lock', total=$total, score=$score, order_action=$order_action, person=$person, stl_wat=$stl_wat, stl_startime=$stl_startime, stl_endtime=$stl_endtime, stl_type=$stl_type, stl_money=$stl_money, pd_status=$pd_status, all_price=$all_price, stl_ticket=$stl_ticket, stl_invoice=$stl_invoice, money=$money, reward=$reward, upload_pictures=$upload_pictures, whether_inv=$whether_inv, p_name=$p_name, can_plate=$can_plate, car_brand=$car_brand, car_series=$car_series, car_model=$car_model, car_models=$car_models, car_year=$car_year, install_id=$install_id, stauas=$stauas, shr_name=$shr_name, shr_phone=$shr_phone, shr_sheng=$shr_sheng, shr_shi=$shr_shi, shr_xian=$shr_xian, shr_adress=$shr_adress, line_state='$line_state', line_status='$line_status', line_lasttime=$line_lasttime, checks=$checks, qstime=$qstime, cftime=$cftime, ddtime=$ddtime, zytime=$zytime, order_time=$order_time, day_time=$day_time, parentname=$parentname, childrenname=$childrenname, line_start=$line_start, line_arrive=$line_arrive, line_task=$line_task, line_end=$line_end "
    }


    /**
     * Unlike ScoreBean and Ticket, this class is nested, not inner, so it can be built without an
     * Order.
     */
    class TotalBean : Serializable {
        var time:String = ""
        /**
         * Counts default to "0" and money to "0.00", so an empty total shows zeros instead of
         * null.
         */
        var urgentnum: String = "0"
        var nightnum: String = "0"
        var commonnum: String = "0"
        var commonmoney: String = "0.00"
        var ticketnum: String = "0"
        var ticketmoney: String = "0.00"
        var stl_invoice: String = "0.00"

        /**
         * Each '\'' char is turned into a String before it is joined, so every value is printed
         * inside single quotes.
         */
        override fun toString(): String {
            return "TotalBean{" +
                    "time='" + time + '\''.toString() +
                    ", urgentnum='" + urgentnum + '\''.toString() +
                    ", nightnum='" + nightnum + '\''.toString() +
                    ", commonnum='" + commonnum + '\''.toString() +
                    ", commonmoney='" + commonmoney + '\''.toString() +
                    ", ticketnum='" + ticketnum + '\''.toString() +
                    ", ticketmoney='" + ticketmoney + '\''.toString() +
                    ", stl_invoice='" + stl_invoice + '\''.toString() +
                    '}'.toString()
        }
    }


    /**
     * This class is also inner, so every Ticket is tied to the Order it was built from; all of its
     * fields start as null.
     */
    inner class Ticket : Serializable {
        var til_id : String ?=null
        var til_ticnum : String ?=null
        var til_ornum : String ?=null
        var til_sernum : String ?=null
        var til_watnum : String ?=null
        var til_wats : String ?=null
        var til_serid : String ?=null
        var til_price : String ?=null
        var til_state : String ?=null
        var til_cause : String ?=null
        var til_creactor : String ?=null
        var til_creactime : String ?=null
        var time : String ?=null

    }


}
