/*
 * Carries PlateNum and ErrorCode strings plus a Plate list of PRCarNumBean entries, all starting
 * empty rather than null.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.myokgo.mode.BaseBean

class PlateQcr : BaseBean() {
    var PlateNum: String = ""
    var ErrorCode: String = ""
    var Plate = mutableListOf<PRCarNumBean>()
    /**
     * The list's own toString calls each entry's override, so nested values appear in this output.
     */
    override fun toString(): String {
        return "PlateQcr(PlateNum='$PlateNum', ErrorCode='$ErrorCode', Plate='${Plate.toString()}')"
    }

    class PRCarNumBean : BaseBean() {
        var 车牌号: String = ""
        var 车牌颜色: String = ""
        override fun toString(): String {
            return "PRCarNumBean(车牌号='$车牌号', 车牌颜色='$车牌颜色')"
        }
    }

}
