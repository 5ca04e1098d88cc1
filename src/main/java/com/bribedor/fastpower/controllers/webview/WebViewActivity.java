package com.bribedor.fastpower.controllers.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.JErrorFinishEvent;
import com.bribedor.fastpower.event.MyHtmlEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.RefuseLabelEvent;
import com.bribedor.fastpower.js.JSKitUtil;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivity {
    static String AWEBURLKEY = "AWEBURLKEY";
    static String AWEBTITLEKEY = "AWEBTITLEKEY";

    public static void openNoticeDatailActivity(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(AWEBURLKEY, url);
        bundle.putString(AWEBTITLEKEY, title);
        RxActivityTool.skipActivity(context, WebViewActivity.class, bundle);
    }

    @BindView(R.id.web)
    WebView webView;

    String path = "";
    String id = "";
    String orderId = "";
    boolean isDetail = false;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    LoadingDialog loadingDialog;
    private Activity mContext;
    RequestParams params;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_datail_layout);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog = new LoadingDialog(mContext, false);
        initValue();
    }

    void initSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setBlockNetworkImage(false);
        } else {
            webSettings.setBlockNetworkImage(true);
        }
    }

    private void initValue() {
        initSetting();
        initJs();
        loadingDialog.startProgressDialog();

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress * 100);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog.isShowing())
                    loadingDialog.stopProgressDialog();
            }
        });
        int type = getIntent().getIntExtra("type",0);
        switch (type) {
            case -5308201:
                TitleUtils.INSTANCE.initTitle(mContext,titleBar,"提交认证信息",0);
                User ui=(User)Hawk.get(MyConstants.USER_KEY);
                String userId="";
                if(ui!=null)
                    userId+=ui.getId();
                else
                    userId="-1";
                path=MyConstants.getInstance().getSubmit_Authentication()+userId;
                id = "";
                break;
            case -5308205:
                TitleUtils.INSTANCE.initTitle(mContext,titleBar,"拒单反馈",0);
                path = MyConstants.getInstance().getRefuse_label();
                orderId=getIntent().getStringExtra("-5308204");
                isDetail=getIntent().getBooleanExtra("isDetail",false);
                id = "";
                break;
        }

        WebViewActivity activity = WebViewActivity.this;
        titleBar.setLeftClickListener(v -> {
            if (activity.webView.canGoBack())
                activity.webView.goBack();
            else
                activity.finish();
        });

        String url = path;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(AWEBURLKEY)) {
            url = extras.getString(AWEBURLKEY);
            String title = extras.getString(AWEBTITLEKEY);
            TitleUtils.INSTANCE.initTitle(mContext, titleBar, title, 0);
        }

        webView.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    private void initJs() {
        JSKitUtil mJsKit = JSKitUtil.getInstance();
        mJsKit.init(this);
        webView.addJavascriptInterface(mJsKit, "andjs");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Subscribe
    public void onRefuseLabelEvent(RefuseLabelEvent fe) {
        if (fe.isCloseActivity) {
            finish();
        } else {
            if (params == null)
                params = new RequestParams();
            params.addFormDataPart("sin_bid", fe.sin_bid);
            params.addFormDataPart("sin_bcentent", fe.sin_bcentent);
            params.addFormDataPart("content", fe.content);
            params.addFormDataPart("type", "2");
            params.addFormDataPart("id", orderId);
            loadingDialog.startProgressDialog();
            new ReciveOrderCallback(2, mContext, null, params, false, isDetail);
        }
    }

    @Subscribe
    public void onOrderChangeEvent(OrderChangeEvent oe) {
        Log.e("aaaaaaaaa", " refuse order by html");
        switch (oe.type) {
            case 1057950964:
                loadingDialog.stopProgressDialog();
                break;
            case 1069482178:
                loadingDialog.stopProgressDialog();
                if (ServerDetailActivity.mContext != null)
                    ((Activity) ServerDetailActivity.mContext).finish();
                finish();
                break;
        }
    }

    @Subscribe
    public void onMyHtmlEvent(MyHtmlEvent mh) {
        Log.e("aaaaaaaaa", " refuse order by html");
        switch (mh.flag) {
            case 209:
                loadingDialog.startProgressDialog();
                break;
            case 210:
                if (loadingDialog != null) loadingDialog.stopProgressDialog();
                if (mh.info.equals("1")) {
                    RxToast.success("认证成功");
                    finish();
                } else {
                    RxToast.error("认证失败");
                }
                break;
        }
    }

    @Subscribe
    public void OnJErrorFinish(JErrorFinishEvent je) {
        if (je.finish) {
            RxToast.info("提交成功");
            mContext.finish();
        } else {
            RxToast.info("提交失败");
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressedSupport();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearFormData();
        webView.destroy();
        System.gc();
    }
}
