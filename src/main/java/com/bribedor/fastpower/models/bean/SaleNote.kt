/*
 * Holds a note, a type and six numbered pic fields, all nullable strings that stay null until set.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class SaleNote : BaseBean() {
    var note: String? = null
    var pic1: String? = null
    var pic2: String? = null
    var pic3: String? = null
    var pic4: String? = null
    var pic5: String? = null
    var pic6: String? = null
    var type: String? = null
}
