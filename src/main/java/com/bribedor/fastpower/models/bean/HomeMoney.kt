/*
 * Holds the home page's upload and download amounts and their type strings in 22 non-null String
 * fields, so readers never meet null. Amount and ratio fields default to "0.00" and type fields to
 * an empty string. Values are kept as text, so any arithmetic must parse them first. The class is
 * open, so subclasses inherit these defaults and toString.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

/**
 * 主页上传和下载金额实体
 */
open class HomeMoney : BaseBean() {
    /**
     * An empty string, not null, marks a type that has not been set.
     */
    var type_gd: String = ""//	钢豆上传金额
    var puprice_all: String = "0.00"//	最大罚金
    var pricej_gd: String = "0.00"//	钢豆下载金额
    var putype_other: String = ""//	其他上传金额类型
    var pupricej_jd: String = "0.00"//	金豆上传金额比率
    var pupricej_ct: String = "0.00"//	陈豆上传金额比率
    var retype_cb: String = ""//	陈豆下载金额类型
    var puprice_other: String = "0.00"//	其他上传金额
    var repricej_cb: String = "0.00"//	陈豆下载金额比率
    var retype_db: String = ""//	蛋豆下载金额类型
    var repricej_wj: String = "0.00"//	无劫下载金额比率
    var repricej_jd: String = "0.00"//	金豆下载金额比率
    var retype_other: String = ""//	其他下载金额类型
    var reprice_all: String = "0.00"//	最大奖金
    var reprice_other: String = "0.00"//	其他下载金额
    var retype_jd: String = ""//	金豆下载金额类型
    var retype_wj: String = ""//	无劫下载金额类型
    var repricej_db: String = "0.00"
    var putype_ct: String = ""//	草豆上传金额类型
    var putype_all: String = ""//	上傳金额類型
    var retype_all: String = ""
    var putype_jd: String = ""

    /**
     * Lists all 22 fields, but in an order that differs from the declaration order. With defaults
     * it begins HomeMoney{pricej_gd='0.00', type_gd='', retype_all='', and because no field can be
     * null the word null never appears.
     */
    override fun toString(): String {
        return "HomeMoney{" +
                "pricej_gd='" + pricej_gd + '\''.toString() +
                ", type_gd='" + type_gd + '\''.toString() +
                ", retype_all='" + retype_all + '\''.toString() +
                ", reprice_all='" + reprice_all + '\''.toString() +
                ", putype_all='" + putype_all + '\''.toString() +
                ", puprice_all='" + puprice_all + '\''.toString() +
                ", putype_jd='" + putype_jd + '\''.toString() +
                ", pupricej_jd='" + pupricej_jd + '\''.toString() +
                ", putype_ct='" + putype_ct + '\''.toString() +
                ", pupricej_ct='" + pupricej_ct + '\''.toString() +
                ", putype_other='" + putype_other + '\''.toString() +
                ", puprice_other='" + puprice_other + '\''.toString() +
                ", retype_jd='" + retype_jd + '\''.toString() +
                ", repricej_jd='" + repricej_jd + '\''.toString() +
                ", retype_cb='" + retype_cb + '\''.toString() +
                ", repricej_cb='" + repricej_cb + '\''.toString() +
                ", retype_db='" + retype_db + '\''.toString() +
                ", repricej_db='" + repricej_db + '\''.toString() +
                ", retype_wj='" + retype_wj + '\''.toString() +
                ", repricej_wj='" + repricej_wj + '\''.toString() +
                ", retype_other='" + retype_other + '\''.toString() +
                ", reprice_other='" + reprice_other + '\''.toString() +
                '}'.toString()
    }
}
