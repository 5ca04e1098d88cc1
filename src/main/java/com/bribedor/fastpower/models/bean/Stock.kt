/*
 * Holds five nullable string fields and an isSelect flag that starts false.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class Stock : BaseBean() {
    var brand_name: String? = null
    var id: String? = null
    var num: String? = null
    var type: String? = null
    var version: String? = null
    var isSelect = false
}
