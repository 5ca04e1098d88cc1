/*
 * Pairs a nullable money type with its description.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

/**
 * 金额类型实体
 */
class BaseMoney(var type:String?,var desc:String?) : BaseBean() {
    /**
     * With type "1" and a null desc this returns BaseMoney{type='1', desc='null'}.
     */
    override fun toString(): String {
        return "BaseMoney{" +
                "type='" + type + '\''.toString() +
                ", desc='" + desc + '\''.toString() +
                '}'.toString()
    }
}
