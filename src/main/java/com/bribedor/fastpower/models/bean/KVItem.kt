/*
 * Carries a key with an optional value, time, start and end range, empty-time flag, file and
 * nested child items; each constructor fills the key plus one subset of these, leaving the rest at
 * their defaults.
 */
package com.bribedor.fastpower.models.bean

import com.bribedor.fastpower.util.StringHelper

import java.io.File
import java.io.Serializable

class KVItem : Serializable {
    var key = ""
    var value = ""
    /**
     * Starts empty and no constructor fills it, so children are added after construction.
     */
    var childTag = ArrayList<KVItem>()
    var time = 0L
    /**
     * No constructor sets startTime or endTime, so both stay 0 until assigned.
     */
    var startTime = 0L
    var endTime = 0L
    var isEmptyTime = false
    var file: File? = null
    
    constructor(key: String?, value: String?) {
        this.key = StringHelper.getInstance().getString(key)
        this.value = StringHelper.getInstance().getString(value)
    }
    
    constructor(key: String?, value: String?, time: Long) {
        this.key = StringHelper.getInstance().getString(key)
        this.value = StringHelper.getInstance().getString(value)
        this.time = time
    }
    
    constructor(key: String?, time: Long) {
        this.key = StringHelper.getInstance().getString(key)
        this.time = time
    }
    
    constructor(key: String?, time: Long, isEmptyTime: Boolean) {
        this.key = StringHelper.getInstance().getString(key)
        this.time = time
        this.isEmptyTime = isEmptyTime
    }
    
    /**
     * Unlike the other constructors, key is non-null here, and value keeps its empty default.
     */
    constructor(key: String, file: File?) {
        this.key = StringHelper.getInstance().getString(key)
        this.file = file
    }
    
    /**
     * Leaves out childTag and file.
     */
    override fun toString(): String {
        return "KVItem{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", time=" + time +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", isEmptyTime=" + isEmptyTime +
                '}'
    }
}
