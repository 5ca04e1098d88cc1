/*
 * Serializable user record; id starts at 0 and all other fields start null.
 */
package com.bribedor.fastpower.util

import com.bribedor.fastpower.myokgo.mode.BaseBean

import java.util.Date

class LoginUser : BaseBean() {
    var id: Int = 0
    var account: String? = null
    var userName: String? = null
    var password: String? = null
    var create_time: Date? = null
}
