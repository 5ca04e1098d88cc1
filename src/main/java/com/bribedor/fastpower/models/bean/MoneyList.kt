/*
 * Pairs a money_type label with a Float amount defaulting to 0f.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class MoneyList : BaseBean() {
    var money_type: String? = null
    var money: Float? = 0f
}
