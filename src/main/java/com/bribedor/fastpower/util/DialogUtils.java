/*
 * Three factory overloads build a CustomDialog2 from different constructor arguments and apply the
 * same modal setup to each before returning it. A separate onOKListener can be stored on a
 * DialogUtils instance through its setter. The static factories never read it, so wiring it into a
 * dialog is left to the caller.
 */
package com.bribedor.fastpower.util;

import android.content.Context;

import com.bribedor.fastpower.myViews.CustomDialog2;

public class DialogUtils {
	//得到利用自定义dialog，得到” 是否ok”  提示框
    public  static    CustomDialog2  getInputDialog(boolean   isEdit,Context con,String title,String note){
    	CustomDialog2	customDialog2	=	new CustomDialog2(isEdit, con, title, note);
    	// Touching outside the dialog does not dismiss it.
    	customDialog2.setCanceledOnTouchOutside(false);
        // The key listener returns true for every key event, which consumes Back as well, so keys
        // cannot dismiss the dialog.
        customDialog2.setOnKeyListener((dialog, keyCode, event) -> true);
        return customDialog2;
   }
    public  static    CustomDialog2  getInputDialog(Context con,String title,String note){
    	CustomDialog2	customDialog2	=	new CustomDialog2(con, title, note);
    	customDialog2.setCanceledOnTouchOutside(false);
        customDialog2.setOnKeyListener((dialog, keyCode, event) -> true);
        return customDialog2;
   }
    public  static    CustomDialog2  getInputDialog(Context con,String title,String note,boolean isNumber){
    CustomDialog2	customDialog2	=	new CustomDialog2(con, title, note,isNumber);
    customDialog2.setCanceledOnTouchOutside(false);
    customDialog2.setOnKeyListener((dialog, keyCode, event) -> true);
        return customDialog2;
   }
   
   /**
    * Stores the listener on this instance only; dialogs returned by the static factories do not
    * receive it.
    */
   public	void	setOnClickListener(onOKListener listener){
	   this.myListener	=	listener;
   }
	
	public  onOKListener	myListener;
//    监听接口
   public	 interface	onOKListener{
	     /**
	      * Called with a string id on confirmation; onCancelClick takes no argument.
	      */
	     public	void	onOkClick(String  check_id);
          public	void	onCancelClick();
		
	}

}
