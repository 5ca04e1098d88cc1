package com.bribedor.fastpower.models.bean

class Area : BaseArea() {
    var arc_shid: String? = null//归属市全称
    var arc_shenid: String? = null//归属省名称
    var arc_reids: String? = null//归属区域ID
    /**
     * Same type nested, so the tree can go to any depth; null means no children.
     */
    var childArea: List<Area>? = null//子区域
    var city: String? = null//	城市名称
    var desc: String? = null//	区域描述
    var district: String? = null//	地区名称
    var province: String? = null//	省份名称
    var sheng: String? = null//	省
    var shi: String? = null//	地级市
    var xian: List<String>? = null//县/区名称
}
