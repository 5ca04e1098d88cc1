// Stand-in for RongCloud's push-permission helper type io.rong.pushperm.perm.PermissionType
// (vendor push-permission guide, which cannot be had here).
package io.rong.pushperm.perm;

public enum PermissionType {
    /** Not to be cleaned by the vendor's memory cleaner. */
    PERM_NO_CLEAN,
    /** Notifications allowed for this app. */
    PERM_NOTIFICATION,
    /** Allowed to start itself (vendor auto-start list). */
    PERM_AUTO_START
}
