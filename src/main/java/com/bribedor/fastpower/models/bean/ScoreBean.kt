/*
 * Holds id, ineva_score and evaluation_num as strings defaulting to "0", plus two lists that start
 * empty.
 */
package com.bribedor.fastpower.models.bean

class ScoreBean {
    var id = "0"
    var ineva_score = "0"
    var evaluation_num = "0"
    var inety_type=ArrayList<String>()
    var ineva=ArrayList<ScoreListBean>()

    class ScoreListBean{
        var ineva_centent:String?=null
        var ineva_time:String?=null
    }

}
