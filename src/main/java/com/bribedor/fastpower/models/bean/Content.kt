package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

/**
 * 佣金账单
 */
class Content : BaseBean() {
    var author: String? = null//	账户id
    var content: String? = null//	账户类型
    var create_time: String? = null//	发表时间
    var deals: String? = null//	交易金额
    /**
     * Unlike the other fields, the id is a nullable Int, not a string.
     */
    var id: Int? = null//	账单id
}
