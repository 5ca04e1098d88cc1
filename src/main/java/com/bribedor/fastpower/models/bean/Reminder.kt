/*
 * Holds non-null string fields that default to empty, a nullable lable list of KVItem, and an
 * isRead flag that starts false.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class Reminder : BaseBean() {
    var lable: List<KVItem>? = null
    var sin_id: String = ""
    var sin_type: String  = ""
    var sin_creactime: String = ""
    var sin_serial: String = ""
    var sin_state: String  = ""
    var goods_name: String = ""
    var user_address: String = ""
    var isRead = false
}
