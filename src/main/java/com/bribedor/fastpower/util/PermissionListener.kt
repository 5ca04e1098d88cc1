package com.bribedor.fastpower.util

/**
 * Each callback reports whether one kind of permission is granted through hasPermission.
 */
interface PermissionListener {
    /**
     * 访问相机
     * @param hasPermission
     */
    fun hasCamera(hasPermission: Boolean)

    /**
     * 访问读写权限
     * @param hasPermission
     */
    fun hasReadWrite(hasPermission: Boolean)

    /**
     * 麦克风权限
     * @param hasPermission
     */
    fun hasRecord(hasPermission: Boolean)

    /**
     * 拨打电话权限
     * @param hasPermission
     */
    fun hasCallPhone(hasPermission: Boolean)

    /**
     * 获取地理位置
     * @param hasPermission
     */
    fun hasLocation(hasPermission: Boolean)
}
