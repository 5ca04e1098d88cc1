/*
 * Holds two Int fields that default to 0 and four nullable strings that stay null until set.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class ShopTime : BaseBean() {
    var ad_urgent = 0
    var ad_urgentd = 0
    var start_time: String? = null
    var end_time: String? = null
    var start_times: String? = null
    var end_times: String? = null
}
