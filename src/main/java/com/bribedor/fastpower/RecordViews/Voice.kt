/*
 * Data holder for one recorded voice clip with its length, file location and selection state.
 */
package com.bribedor.fastpower.RecordViews

import com.bribedor.fastpower.myokgo.mode.BaseBean

class Voice(
        var length: Long, var strLength: String?, var filePath: String?,
        var fileName: String? ) : BaseBean() {
  var isSelect: Boolean = false
  var flag = 1

}
