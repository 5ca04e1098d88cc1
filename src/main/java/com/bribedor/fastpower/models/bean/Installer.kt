/*
 * Holds one installer's account and profile data in nullable fields that stay null until set, with
 * id and ser_id as Int and the rest as String, on top of BaseBean.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class Installer : BaseBean() {
    var admin_id: String? = null
    var check_code: String? = null
    var id: Int? = null
    var install_carid: String? = null
    var install_name: String? = null
    var install_phone: String? = null
    var install_pic: String? = null
    var install_type: String? = null
    var install_year: String? = null
    var isUserd: String? = null
    var password: String? = null
    var ser_id: Int? = null
    var year: String? = null
}
