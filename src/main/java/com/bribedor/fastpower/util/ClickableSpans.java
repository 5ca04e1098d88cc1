/*
 * Builds a SpannableString in which a fixed two-character range near the end of the message is
 * clickable, drawn blue on a white background with no underline. A tap first runs a local listener
 * that only logs, then the callback registered through setMyListener. The span is a non-static
 * inner class, so it reads that callback from the enclosing instance at click time.
 */
package com.bribedor.fastpower.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.orhanobut.logger.Logger;

public class ClickableSpans {

	
  private static	String TAG	= "ClickableSpans";
	public  myListener  myClickListener;

	/**
	 * The span covers indices length-10 up to (not including) length-8, so the message needs at
	 * least 10 characters. For a 20-character message, characters 10 and 11 become clickable.
	 */
	public SpannableString getClickableSpan(String  message) {
			View.OnClickListener onClickListener	=	(v) -> {
				Logger.e("点击了");
			};
			SpannableString clickableSpans	=	new SpannableString(message); 
			int str_len	=	clickableSpans.length();
			clickableSpans.setSpan(new Clickable(onClickListener), str_len - 10, str_len - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return clickableSpans;
	}
	/**
	 * Inner rather than static, so onClick can reach the outer myClickListener field.
	 */
	class Clickable extends ClickableSpan{
		private View.OnClickListener mListener;
		public Clickable(View.OnClickListener  l){
			mListener	=	l;
		}
		@Override 
		public void updateDrawState(TextPaint ds)
		{
			//这里可设置点击文本的样式。
			ds.setColor(Color.BLUE); // 文字颜色
			ds.setUnderlineText(false);  // 是否设置下划线。true为设置，false为不设置
		    ds.bgColor=Color.WHITE;;	//文字的背景颜色
		};
		@Override
		public void onClick(View view) {
			// The outer callback runs only after the local listener, and setMyListener must have
			// been called before the first tap.
			if (mListener != null) {
				mListener.onClick(view);
				myClickListener.onClick();
			}
		}
	};
	/**
	 * Setting a new listener affects spans already created by this instance, since they read the
	 * field at click time.
	 */
	public	void setMyListener(myListener  listener){
		this.myClickListener	=	listener;
	}
    public	interface	myListener{
		public	void	onClick();
	}

	
}
