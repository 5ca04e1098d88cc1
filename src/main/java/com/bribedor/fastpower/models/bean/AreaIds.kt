package com.bribedor.fastpower.models.bean

/**
 * 所在区域ID实体
 */
class AreaIds : BaseArea() {
    var provinceId:String?=null//	省份id
    var cityId:String?=null//	城市id
    var xianId:String?=null//	县级id
    var zhenId:String?=null//乡镇id
    /**
     * Defaults to false, so a new instance is not flagged for update.
     */
    var isUpdate:Boolean=false//是否需要更新
}
