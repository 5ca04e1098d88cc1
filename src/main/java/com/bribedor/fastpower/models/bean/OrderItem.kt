/*
 * Extends HomeMoney with order figures kept as nullable strings, plus two lists of nested xinwen
 * and push entries.
 */
package com.bribedor.fastpower.models.bean

import java.io.Serializable

class OrderItem : HomeMoney() {

    var five_num: String? = null
    var four_num: String? = null
    var one_num: String? = null
    var three_num: String? = null
    var two_num: String? = null
    var six_num: String? = null
     var evaluation_num: String? = null
    var evaluate: String? = null
    var money: String? = null
    var order_numer: String? = null
    var after_num: String? = null
    var ticket_num: String? = null
    var after_rate: String? = null
    var ranking: String? = null
    var complaint: String? = null
    var receive_rate: String? = null
    var reminder: String? = null
    var delay: String? = null
    var urgent: String? = null
    var nighttime: String? = null
    var comon: String? = null
    var sale_num: String? = null
     var refund_num: String? = null

    /**
     * Both lists start empty rather than null, so they can be iterated without a null check.
     */
    var xinwen = ArrayList<XinwenBean>()
    var push = ArrayList<Push>()

    /**
     * Declared inner, so each instance keeps a reference to its enclosing OrderItem, and Java
     * serialization of one also writes that OrderItem.
     */
    inner class XinwenBean : Serializable {
        var id: Int? = null
        var app_id: String? = null
        var app_tittle: String? = null

    }

    /**
     * Also inner, with the same tie to its enclosing OrderItem.
     */
    inner class Push : Serializable {
        var app_id: String? = null
        var app_tittle: String? = null
        var app_pic: String? = null
        var app_content: String? = null
        var app_time: String? = null
        var app_cracter: String? = null
        var app_type: String? = null
        var app_sort: String? = null
        var app_describe: String? = null
    }
}
