package com.bribedor.fastpower.util;

import android.content.Context;

public class ResultUtils {
	
	/**
	 * 
	 * @param con   上下文
	 * @param stringID  字符串资源的ID
	 */
	public  static   String   getResultStr(Context con,int stringID){
		return	con.getResources().getString(stringID);
	}
	/**
	 * 
	 * @param con   上下文
	 * @param stringTag   字符串资源的Tag
	 */
	public static	String	getApiStrResultID(Context con,String  stringTag){
		     int  SID			=	con.getResources().getIdentifier(stringTag, "string", con.getPackageName());
		     String  result	=	getResultStr(con, SID);
		     return	result;
	}

}
