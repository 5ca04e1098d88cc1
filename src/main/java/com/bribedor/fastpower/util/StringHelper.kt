/*
 * Cleans possibly null text for display: it drops every literal "null" from the text and trims
 * what is left. StringHelper is a lazily created shared instance that holds no state.
 */
package com.bribedor.fastpower.util

import android.annotation.SuppressLint

class StringHelper {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var StringInstance: StringHelper? = null
        @Synchronized
        fun getInstance(): StringHelper {
            if (StringInstance == null) {
                synchronized(StringHelper::class.java) {
                    if (StringInstance == null) {
                        StringInstance = StringHelper()
                    }
                }
            }
            return StringInstance as StringHelper
        }
    }

    /**
     * Lowercases the text first, so "null" in any casing is removed. Trimming whitespace and
     * control characters after removal cuts the gaps it leaves: " Nullable " becomes "nullable",
     * then "able".
     */
    fun getStringToLowerCase(content: String?): String {
        return (if (StringUtils.isEmpty(content)) "" else content)!!.toLowerCase().trim { it <= ' ' }.let {
            if (it.contains("null")) {
                it.replace(Regex("null"), "")
            } else {
                it
            }
        }.trim { it <= ' ' }
    }

    /**
     * Case-sensitive: it removes only "null" and "NULL", so "Null" stays. For example, "NULL id"
     * becomes " id", and trimming gives "id".
     */
    fun getString(content: String?): String {
        return (if (StringUtils.isEmpty(content)) "" else content)!!.let {
            if (it.contains("null")) {
                it.replace(Regex("null"), "")
            } else {
                it
            }
        }.let {
            if (it.contains("NULL")) {
                it.replace(Regex("NULL"), "")
            } else {
                it
            }
        }.trim { it <= ' ' }
    }
}
