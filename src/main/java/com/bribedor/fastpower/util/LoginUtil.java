/*
 * Saves and restores remembered login details per slot in the default SharedPreferences, with each
 * key suffixed by the slot number pos. setUser stores the account, a DES-encrypted password and a
 * creation time when the switch is on, and otherwise clears them. getUser reads them back,
 * decrypts the password, and drops entries older than 30 days. The static pref, editor and user
 * fields are shared by all calls and reassigned at the start of each one.
 */
package com.bribedor.fastpower.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.util.Date;

/**
 * 用户登录信息处理工具
 *
 */
public class LoginUtil {
	private static String	TAG	=	"LoginUtil";
     /**
      * Holds the result of the last getUser call; each call overwrites it, including with null.
      */
     private	static	LoginUser   user;
     private	static	SharedPreferences  pref;
     private	static	SharedPreferences.Editor	editor;
     
    	/**
    	 * pos picks the key suffix, so pos 1 uses "account1", "password1" and so on.
    	 */
    	public static	void	setUser(Context context,int pos,String account,String password,SwitchButton cb_remember){
    		       pref	=	PreferenceManager.getDefaultSharedPreferences(context);
    		       editor	=	pref.edit();
    		      // A null switch is treated as checked, so callers that pass null always save.
    		      if (cb_remember==null) {
					cb_remember	=	new SwitchButton(context);
					cb_remember.setChecked(true);
				}
    		      if (cb_remember.isChecked()) {
    		    	  Logger.e("正在保存...");
			      editor.putBoolean("remember_password"+pos, true);
				  editor.putString("account"+pos, account);
				  try {
					  // If encryption throws, password keeps the value passed in and is stored as
					  // given.
					  password	=	DES.getDES(password);
                  } catch (Exception e) {
                 	Logger.e("加密异常"+e.getMessage());
                 	e.printStackTrace();
                  }
				  editor.putString("password"+pos, password);
				  // This pattern must match the one getUser uses to parse the time back.
				  String create_time	=	StringUtils.formatDateToString(new Date(), "yyyy-MM-dd hh:mm:ss");
				  editor.putString("create_time"+pos, create_time);
			}else {
				Logger.e("清空用户信息...");
				// The commit after the removals is followed by writing account, so the user name
				// stays stored while the password is dropped.
				editor.remove("remember_password"+pos);
				editor.remove("password"+pos);
				editor.remove("create_time"+pos);
				editor.commit();
				editor.putString("account"+pos, account);
			}
		     editor.commit();
		     Logger.e("执行success");
    	
      }
   	public static	LoginUser	getUser(Context context,int pos,SwitchButton  cb_remember){
   		        pref	=	PreferenceManager.getDefaultSharedPreferences(context);
   		   	    // A missing flag reads as false, so a slot never saved returns null.
   		   	    boolean isRemember	=	pref.getBoolean("remember_password"+pos, false);
   		        editor	=	pref.edit();
   		     if (isRemember) {
   		    	 Logger.i("获取用户信息...");
   		    	   try {
		    		   	 String	 create_time	=	pref.getString("create_time"+pos, "2016-01-11");
		   		    	 Logger.i("用户信息创建时间"+create_time);
		   		    	 // The leading part before "天" (day) is parsed as a day count. For
		   		    	 // example, "31天…" gives 31, which is over 30, so the slot is cleared. A
		   		    	 // non-numeric prefix throws, the generic catch handles it, and user
		   		    	 // becomes null.
		   		    	 String	 time_long	= StringUtils.getTimeFormat(StringUtils.parseStringToDate(create_time, "yyyy-MM-dd hh:mm:ss"), false);
		   		    	 String	 time_long_days	=	time_long.split("天")[0];
		   		    	 Logger.i("保存信息为---"+time_long);
		   		    	// Strictly greater than 30: 30 days is kept and 31 is cleared.
		   		    	if (Integer.valueOf(time_long_days)>30) {
							     Logger.e("超过一个月清空用户信息");
							     editor.remove("remember_password"+pos);
							     editor.remove("account"+pos);
							     editor.remove("password"+pos);
							     editor.remove("create_time"+pos);
							     user	=	null;
						}else {
							 user	=	new LoginUser();
							 String	 account	=	pref.getString("account"+pos, "");
							 String	 password	=	pref.getString("password"+pos, "");
							 user.setAccount(account);
							 // An empty stored password skips decryption and is returned as an
							 // empty string.
							 if (StringUtils.isNotEmpty(password)) {
								 password	=	DES.getDESOri(password);
							 }
							 user.setPassword(password);
						}
					} catch (ParseException e) {
						 Logger.e("获取用户失败");
						 user	=	null;
						e.printStackTrace();
					} catch (Exception e) {
						 user	=	null;
                        Logger.e("解密异常"+e.getMessage());
						e.printStackTrace();
					}
   		    	 // The switch is turned on whenever the remembered flag was set, even if the entry
   		    	 // just expired or decryption failed.
   		    	 if (cb_remember	!=	null) {
						   cb_remember.setChecked(true);
				}
		  }else {
            user	=	null;
	      }
   		      // Commits the removals made in the expiry branch; on other paths nothing is pending.
   		      editor.commit();
   		         Logger.i("获取用户success");
   		    	return  user;
    	}
   	
   	/**
   	 * create_time is left in place, but removing the remembered flag makes getUser return null for
   	 * this slot.
   	 */
   	public	static	void	cleanUser(Context context,int pos){
		   pref	=	PreferenceManager.getDefaultSharedPreferences(context);
		   editor	=	pref.edit();
		   editor.remove("remember_password"+pos);
		   editor.remove("account"+pos);
		   editor.remove("password"+pos);
		   editor.commit();
		   Logger.e("清空用户信息");
   	}
	
	
}
