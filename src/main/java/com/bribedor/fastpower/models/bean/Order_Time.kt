/*
 * Holds one order timeline entry: several time strings, a title, desc text, image source and a
 * list of Int icons.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class Order_Time : BaseBean() {
    var accept_time: String? = null
    var create_time: String? = null
    var desc: String? = null
    /**
     * Null by default, unlike the lists in OrderItem, so callers must check it before use.
     */
    var icons: ArrayList<Int>? = null
    var images_src: String? = null
    var orders_time: String? = null
    var title: String? = null
}
