/*
 * Adds the form fields that every request shares to a RequestParams. It adds the saved user's
 * account fields when a user is stored in Hawk, then the device UUID, app version, push token,
 * device brand, version name and code, server type and IP address. One instance is created lazily
 * and shared. Its context, used only for the IP lookup, is replaced on each share call.
 */
package com.bribedor.fastpower.httpTool;

import android.content.Context;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.AppinfoModel;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.util.StringHelper;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxLogTool;
import com.xuexiang.xpush.XPush;

/**
 * comments:请求公共参数封装处理
 */

public class OkHttpParamsAppend {
    private volatile static OkHttpParamsAppend singleton;
    private Context mContext;

    public OkHttpParamsAppend() {
    }

    /**
     * Double-checked locking on the volatile field makes concurrent first calls through share
     * create just one instance.
     */
    public static OkHttpParamsAppend share(Context context) {
        if (singleton == null) {
            synchronized (OkHttpParamsAppend.class) {
                if (singleton == null) {
                    singleton = new OkHttpParamsAppend();
                }
            }
        }
        singleton.mContext = context;
        return singleton;
    }

    /**
     * 请求参数追加处理
     */
    public RequestParams appendParams(RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        // With no stored user, the six account fields are left out and only the device fields are
        // sent.
        User user = Hawk.get(MyConstants.USER_KEY, null);
        if (user!=null){
            params.addFormDataPart("feck_time", user.getFeck_time());
            params.addFormDataPart("admin_acc", user.getAdmin_acc());
            // admin_acc goes out twice, raw and through StringHelper, and the user id is sent as
            // both admin_id and login_id.
            params.addFormDataPart("Log_acc", StringHelper.Companion.getInstance().getString(user.getAdmin_acc()));
            params.addFormDataPart("admin_id", StringHelper.Companion.getInstance().getString(user.getId().toString()));
            params.addFormDataPart("admin_group", StringHelper.Companion.getInstance().getString(user.getAdmin_group()));
            params.addFormDataPart("login_id", StringHelper.Companion.getInstance().getString(user.getId().toString()));
        }
        params.addFormDataPart("UUID", StringHelper.Companion.getInstance().getString((String) Hawk.get("UUID")));
        params.addFormDataPart("version", HttpHelper.getInstance().code);
        /* 推送注册码=====》用于推送的 */
        params.addFormDataPart("phone_token", XPush.getPushToken());

        /* 机型，版本信息 */
        params.addFormDataPart("buildBrand", new AppinfoModel().getBuildBrand());
        params.addFormDataPart("versionName", new AppinfoModel().getAppBuildModel().getVersionName());
        params.addFormDataPart("versionCode", new AppinfoModel().getAppBuildModel().getVersionCode());
        /* 请求服务器类型 */
        int type = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1);
        // The stored login type is compared with the resource id R.color.lawngreen: a match sends
        // 1 and any other value sends 2. The default 1 used when nothing is stored goes through
        // the same comparison.
        params.addFormDataPart("ser_type", type==R.color.lawngreen?1:2);

        /* ip地址==========*/
        params.addFormDataPart("dediips", GetIPComm.getIPAddress(mContext));

        // The caller's object is changed in place and returned, or a new one is returned when null
        // was passed.
        return params;
    }

    public void printRequestLog(String url, RequestParams params) {
        // Null arguments are logged as empty strings.
        RxLogTool.e("请求url==>", url == null ? "" : url);
        RxLogTool.e("请求参数==>", params == null ? "" : params);
    }
}
