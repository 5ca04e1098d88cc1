/*
 * Holds one location's address parts and coordinates as nullable strings, alongside an Int code.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class MyLocation : BaseBean() {
    var addr: String? = null
    var city: String? = null
    var district: String? = null
    var latitude: String? = null
    var locationdescribe: String? = null
    var lontitude: String? = null
    var street: String? = null
    /**
     * Defaults to 0 rather than null, so an unset code reads as 0.
     */
    var code: Int? = 0
}
