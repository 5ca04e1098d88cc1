/*
 * Carries one user's account and installation record as nullable strings plus a numeric id, and
 * shares a set of key names through its companion object.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class User : BaseBean() {

    /**
     * Unlike the other fields, id is numeric and starts at -1 instead of an empty string.
     */
    var id:Int?= -1
    var admin_name:String?= ""
    var login_name:String?= ""
    var admin_acc:String?= ""
    var admin_group:String?= ""
    var company_name:String?= ""
    var isOnLine:String?= ""
    var version:String?= ""

    var check_code:String ?= ""
    var install_name: String?= ""
    var install_phone:String?= ""
    var install_remark:String?= ""
    var installation:String?= ""
    var admin_id :String?= ""
    var install_is_type:String?= ""
    var create_time:String?=""
    var  install_address:String?=""
    var longitude:String?=""
    var latitude:String?=""
    var all_show:String?=""
    var delet_y:String?=""
    var install_year:String?=""
    var install_type:String?=""
    var install_pic:String?=""
    var install_carid:String?=""
    var verify_type:String?=""
    var answer_time:String?=""
    var answer_score:String?=""
    var install_iscarspic:String?=""
    var install_tcarspic:String?=""
    var install_num:String ?=""
    var install_pid:String ?=""
    var install_password:String ?=""
    var install_password1 :String ?=""
    var login_time:String ?=""
    var feck_time :String ?=""
    var ad_paper :String ?=""
    var admin_pic :String ?=""



    /**
     * Constant key names, each a literal string; for example LOGINACCOUNT is Log_acc, and USERNAME
     * is admin_name, the same text as the field of that name.
     */
    companion object {
        public val LOGINACCOUNT = "Log_acc"
        val LOGINPWD = "Log_password"
        val USERNAME = "admin_name"
        val PERMISSION = "admin_group"
        val VERSION = "version"

    }
}
