package com.bribedor.fastpower.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** 
 * @ClassName: AppDebugTool 
 * @Description: Android 如何判断一个apk是否是debug 版本   
 */
public class AppDebugTool {
	/**
	 * @Title: isApkInDebug
	 * @Description: 判断本apk是否是debug版本
	 * @param context
	 */
	public static boolean isApkInDebug(Context context){
		try {
			ApplicationInfo info	=	context.getApplicationInfo();
			return	(info.flags & ApplicationInfo.FLAG_DEBUGGABLE)!=0;
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * @Title: isApkDebugable
	 * @Description: 判断指定包名apk是否存在，且是否是debug版本
	 * @param context
	 * @param packages
	 * @return	存在且是debug版本，返回true；否则，返回false；
	 */
	public  static boolean isApkDebugable(Context context, String packages){
		try {
			PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packages, PackageManager.GET_ACTIVITIES);
			if (packageinfo != null) {
				return (packageinfo.applicationInfo.flags &ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
