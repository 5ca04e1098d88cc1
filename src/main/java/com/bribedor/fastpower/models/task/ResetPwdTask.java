/*
 * Represents a password reset request as a BaseData subclass built from HttpParams.
 */
package com.bribedor.fastpower.models.task;

import com.bribedor.fastpower.base.BaseData;

import org.apache.http.params.HttpParams;

/**
 * 重置密码
 * 
 */
public class ResetPwdTask extends BaseData{


	public ResetPwdTask(HttpParams httpParams) {

	}


}
