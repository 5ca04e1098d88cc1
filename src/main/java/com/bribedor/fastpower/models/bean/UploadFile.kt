/*
 * Holds the images and voice recordings of one upload, both null until set.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.RecordViews.Voice
import com.bribedor.fastpower.myokgo.mode.BaseBean

import java.util.ArrayList

class UploadFile : BaseBean() {

    var images: Images? = null
    var voice: ArrayList<Voice>? = null
}
