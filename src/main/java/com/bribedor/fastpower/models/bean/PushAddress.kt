/*
 * Pairs six old_shr_ fields with six matching new_shr_ fields, plus sysnum and order_status. Every
 * field is a non-null string, and unlike the other classes here it does not extend BaseBean.
 */
package com.bribedor.fastpower.models.bean

class PushAddress {
    var sysnum = ""
    /**
     * Defaults to "-1" rather than empty, unlike every other field in this class.
     */
    var order_status = "-1"
    var old_shr_name = ""
    var old_shr_phone = ""
    var old_shr_sheng = ""
    var old_shr_shi = ""
    var old_shr_xian = ""
    var old_shr_adress = ""
    var new_shr_name = ""
    var new_shr_phone = ""
    var new_shr_sheng = ""
    var new_shr_shi = ""
    var new_shr_xian = ""
    var new_shr_adress = ""
    /**
     * order_status is left out of this output.
     */
    override fun toString(): String {
        return "PushAddress(sysnum='$sysnum', old_shr_name='$old_shr_name', old_shr_phone='$old_shr_phone', old_shr_sheng='$old_shr_sheng', old_shr_shi='$old_shr_shi', old_shr_xian='$old_shr_xian', old_shr_adress='$old_shr_adress', new_shr_name='$new_shr_name', new_shr_phone='$new_shr_phone', new_shr_sheng='$new_shr_sheng', new_shr_shi='$new_shr_shi', new_shr_xian='$new_shr_xian', new_shr_adress='$new_shr_adress')"
    }
}
