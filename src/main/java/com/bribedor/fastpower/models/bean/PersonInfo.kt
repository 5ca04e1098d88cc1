/*
 * Holds one record of nullable strings plus an optional brand list of BrandBean entries, each with
 * its own name and id. Every field starts null until set, and the companion object holds a shared
 * TYPE array.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class PersonInfo : BaseBean() {
    var admin_pic: String? = null
    var service_name: String? = null
    var admin_number: String? = null
    var admin_principal: String? = null
    var admin_address: String? = null
    var ad_brand: String? = null
    var admin_longitude: String? = null
    var phone: String? = null
    var qq: String? = null
    var email: String? = null
    var cer_business: String? = null
    var cer_bustype: String? = null
    var cer_account: String? = null
    var admin_acctype: String? = null
    var admin_dressi: String? = null
    var brand: List<BrandBean>? = null
    var ad_project: String? = null
    var admin_latitude: String? = null

    companion object {
        /**
         * Ten entries: six non-empty labels followed by four empty strings, so any index from 6 to
         * 9 yields an empty string.
         */
        val TYPE = arrayOf("蓄电池更换", "轮胎更换", "汽车救援", "汽车保养", "汽车保险", "其他", "", "", "", "")
    }

    /**
     * Being an inner class, each BrandBean can only be created from an existing PersonInfo
     * instance and keeps a reference to it.
     */
    inner class BrandBean : BaseBean() {
        var brand_name: String? = null
        var id: String? = null
    }
}
