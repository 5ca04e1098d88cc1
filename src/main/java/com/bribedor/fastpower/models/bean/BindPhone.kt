/*
 * The code comes from the constructor, while phone and admin_id start null.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

/**
 * 绑定手机实体
 */
class BindPhone(var code:String?) : BaseBean() {
    var phone:String?=null//	手机号
    var admin_id:String?=null//	用户id
}
