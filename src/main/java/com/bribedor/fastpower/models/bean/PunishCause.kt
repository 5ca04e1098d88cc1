/*
 * Holds two nullable strings, note_content and note_type, both null by default.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class PunishCause : BaseBean() {
    var note_content: String? = null
    var note_type: String? = null
}
