/*
 * Offers small type and range checks through one lazily created shared instance. Each check looks
 * only at its arguments and keeps no state.
 */
package com.bribedor.fastpower.util

class MyObjectUtils {

    companion object {
        private var luObjInstance: MyObjectUtils? = null
        @Synchronized
        fun getInstance(): MyObjectUtils {
            if (luObjInstance == null) {
                synchronized(MyObjectUtils::class.java) {
                    if (luObjInstance == null) {
                        luObjInstance = MyObjectUtils()
                    }
                }
            }
            return luObjInstance!!
        }
    }

    /**
     * 检查变量是否为String
     * @param obj
     * @return
     */
    fun isSting(obj: Any?): Boolean? {
        return obj is String
    }

    /**
     * 检查变量是否为Int
     * @param obj
     * @return
     */
    fun isInt(obj: Any?): Boolean? {
        return obj is Int
    }

    fun isDouble(obj: Any?): Boolean? {
        return obj is Double
    }

    /**
     * Both bounds are inclusive: value 5 with min 1 and max 5 passes, while 0 or 6 fails. If min
     * is greater than max, no value passes.
     */
    fun isArea(value: Int,min: Int, max: Int): Boolean? {
        if (min > value || max < value)
            return false
        return true
    }

    fun isNotNull(value: Any?):Boolean?{
        return value != null
    }
}
