package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

open class BaseArea : BaseBean() {
    var reg_id: String? = null//所在区域编号
    var reg_name: String? = null//所在区域名称
    var reg_num: String? = null//所在区域邮政编码
    var reg_type: String? = null//所在区域等级 1省 2市 3县 4区 5、镇
    /**
     * Local selection flag that defaults to false and is shared by every area subclass.
     */
    var isSelect:Boolean = false //是否选中
}
