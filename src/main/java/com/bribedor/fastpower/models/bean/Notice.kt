/*
 * Holds a notice's nullable string fields, plus a non-null Int id that defaults to 0.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class Notice : BaseBean() {
    var app_describe: String? = null
    var app_id: String? = null
    var app_pic: String? = null
    var app_time: String? = null
    var app_tittle: String? = null
    var id: Int = 0
}
