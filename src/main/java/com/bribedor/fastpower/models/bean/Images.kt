/*
 * Holds image data both as strings (url, imgs, img1 to img7, nativePic) and as local File slots
 * (file1 to file6), plus barcode and QR strings.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

import java.io.File

class Images : BaseBean() {
    /**
     * Starts as an empty string rather than null, like img1_qcr.
     */
    var bar_code: String = ""//	条形码
    var img1_qcr: String = ""//绑定二维码
    var id: Int? = null//	图片id
    var url: String? = null//	图片,分割
    var imgs: Array<String>? = null//	多张
    var img1: String? = null
    var img2: String? = null
    var img3: String? = null
    var img4: String? = null
    var img5: String? = null
    var img6: String? = null
    var img7: String? = null
    var nativePic:String?=null
    var file1:File?=null
    var file2:File?=null
    var file3:File?=null
    var file4:File?=null
    var file5:File?=null
    var file6:File?=null
    /**
     * Prints only id and url, and a null id shows as id=null.
     */
    override fun toString(): String {
        return "Images{" +
                "id=" + id +
                ", url='" + url + '\''.toString() +
                '}'.toString()
    }
}
