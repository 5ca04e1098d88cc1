/*
 * Base callback for okhttpfinal requests whose parsed result extends BaseApiResponse. onResponse
 * removes control characters from the raw body, passes it to the library handler and logs status,
 * code, body and header names. onSuccess lets stateValidation react to special server states with
 * an alert, a toast, the login screen, the offline dialog or the reminder screen, then calls the
 * three empty hooks. onFailure maps the failure to state -404 or 0 and calls two of the hooks.
 * Every dialog and activity launch uses the application context from MyApplication.
 */
package com.bribedor.fastpower.httpTool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bribedor.fastpower.CheckIdActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.httpTool.Model.BaseApiResponse;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.util.OfflineDialogUtils;
import com.bribedor.fastpower.util.ResultUtils;
import com.bribedor.fastpower.util.StringUtils;
import com.socks.library.KLog;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.view.RxToast;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 请求返回参数常用基类
 */

public abstract class BaseMyHttpRequestCallBack<T extends BaseApiResponse> extends BaseHttpRequestCallback<T>  {
    int sequence = 1000;

    @Override
    public void onResponse(Response response, String result, Headers headers) {
        // The body is cleaned before the superclass sees it, so the library works on text without
        // the listed control characters, and the log below prints that same cleaned text.
        result=string2Json(result);
        super.onResponse(response,result,headers);
        try {
            // Any exception thrown while building the log line is caught and only logged, so
            // logging does not stop response handling.
            if (response!=null){
                KLog.e("response==>",String.format("是否连接成功 ==>%s \n" +
                                "服务器返回码 ==>%s \n" +
                                "response ==>%s \n" +
                                "headers ==>%s",response.message()==null?"":response.message(),
                        response.code(),result,headers.names()==null?"":headers.names()));
            }else {
                KLog.a("AAA","请求HttpResponse为空了");
            }

        }catch (Exception e){
            KLog.a("AAA", e.getMessage());
        }
    }
    /* 请求状态处理：1001 保留原提示，其余状态只在 11 时提示 */
    private void stateValidation(int state, String message) {
        // Example: state 11 gets the fixed low-version text, 12 and 13 start the offline or
        // reminder flow and clear the text, and state 5 just clears it. So only 1001 with a
        // non-empty description, or 11, reaches an alert.
        if (state != 1001) {
            switch (state) {
                case 11:
                    message = "系统版本太低，请更新系统再试";
                    break;
                case 12:
                    offLine();
                    message = "";
                    break;
                case 13:
                    hasReminds();
                    message = "";
                    break;
                default:
                    message = "";
                    break;
            }
        }

        if (!message.isEmpty()) {
            windowAlert(message, state);
        }
    }

    /**
     * The application context has no activity window, so the alert is shown as an overlay. For
     * state 11 the login screen opens when the alert closes, or at once when only a toast can be
     * shown.
     */
    private void windowAlert(String message, int state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyApplication.Companion.getMContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setOnDismissListener(dialog -> {
            if (state == 11)
                startCheckLoginActivity();
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        // From Android 6.0 an overlay needs the draw-over-apps permission; without it the message
        // falls back to a warning toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(MyApplication.Companion.getMContext())) {
            RxToast.warning(message);
            if (state == 11)
                startCheckLoginActivity();
            return;
        }
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays.
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    /* 重新登录 */
    private void startCheckLoginActivity(){
        // Starting from the application context needs NEW_TASK, and CLEAR_TASK empties the current
        // task, so back navigation cannot return to earlier screens.
        Intent intent=new Intent(MyApplication.Companion.getMContext(), CheckIdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.Companion.getMContext().startActivity(intent);
    }

    /* 离线处理 */
    private void offLine() {
        startCheckLoginActivity();
        OfflineDialogUtils.Companion.getInstance().showDialog();
    }

    /* 提醒消息处理 */
    private void hasReminds(){
        // No CLEAR_TASK flag is set here, so the current screens stay in the task behind the
        // reminder screen.
        Intent intent=new Intent(MyApplication.Companion.getMContext(), ReminderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.Companion.getMContext().startActivity(intent);
    }

    /**
     * State handling runs before the hooks, and the hooks are still called for states 12 and 13
     * after navigation has started. requestCode means network availability, not an HTTP code.
     */
    @Override protected void onSuccess(T tep) {

        boolean requestCode = RxNetTool.isNetworkAvailable(MyApplication.Companion.getMContext());

        int applicationState = tep.getState();

        String message = tep.getDesecption();
        //State Check 状态判断预留处理
        stateValidation(applicationState, message);

        /**
         *请求成功时返回的参数
         */
        onState(applicationState, message, requestCode);
        onAllResources(tep.getData(), message, applicationState, requestCode);
        onResourcesObj(new BaseApiResponse(applicationState, tep.getData(),message), requestCode);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        boolean requestCode = RxNetTool.isNetworkAvailable(MyApplication.Companion.getMContext());
        int applicationState;

        String message = ResultUtils.getResultStr(MyApplication.Companion.getMContext(), R.string.request_error);

        // No network gives -404. With a network, errorCode 1003 gives -404 and any other code
        // gives 0, so errorCode 500 maps to 0 and shows no toast.
        applicationState = requestCode?
                (errorCode==1003?-404:0):-404;

        if (applicationState == -404)
            RxToast.warning(message);
        /**
         * 请求失败时返回的参数及占位符,
         * 同请求成功时处理
         */
        onState(applicationState, message, requestCode);
        // Data is null and the state passed here is 0 even when onState got -404; onResourcesObj
        // is never called on failure.
        onAllResources(null, message, 0, requestCode);
        KLog.a("AAA",
                String.format("请求出错：%S--》%S",errorCode,msg));
    }

    /* 去掉控制字符 */
    String string2Json(String s) {
        // Null or empty input gives "". Every backspace, form feed, newline, carriage return and
        // tab is dropped; escapes such as \" and \/ stay for the parser.
        if (StringUtils.isEmpty(s)) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\b':
                    sb.append("");
                    break;
                case '\f':
                    sb.append("");
                    break;
                case '\n':
                    sb.append("");
                    break;
                case '\r':
                    sb.append("");
                    break;
                case '\t':
                    sb.append("");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The hooks do nothing by default; subclasses override only those they need. On failure the
     * message is the request_error string.
     */
    public void onState(int state, String message, boolean requestCode) {
    }

    public void onResourcesObj(BaseApiResponse tep, boolean requestCode) {
    }


    public void onAllResources(Object obj, String message, int applicationState, boolean requestCode) {
    }

}
