/*
 * Shows the service book page in a WebView and, when launched with type "1", an extra row.
 * initValue reads the page address from MyConstants, sets up the close and confirm buttons, and
 * loads the page. Confirming runs AgreeBookTask through a TaskHelper, with AgreeBookCallback
 * handling the result. onDestroy destroys that helper.
 */
package com.bribedor.fastpower.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.jakewharton.rxbinding2.view.RxView;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.models.task.AgreeBookTask;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.AgreeBookCallback;
import com.orhanobut.logger.Logger;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.concurrent.TimeUnit;

/**
 * 描述：服务商白皮书
 */
public class ServiceBookActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.close_btn)
    Button close_btn;
    @BindView(R.id.ok_btn)
    Button ok_btn;
    private Context mContext;
    private String  TAG=getClass().getSimpleName();
    private TaskHelper<String> agreeBookHelper;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.service_ll)
    LinearLayout service_ll;
    RequestParams params;
    /**
     * initValue replaces the default type with the intent extra, which is null when absent.
     */
    String type = "2",path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_book_layout);
        mContext = this;
        ButterKnife.bind(this);
        // The helper must exist before initValue, because the confirm subscription uses it.
        agreeBookHelper=new TaskHelper<>();
        initValue();
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    private void initValue() {
        path = MyConstants.getInstance().getService_book_path();
        type = getIntent().getStringExtra("type");
        TitleUtils.INSTANCE.initTitle(mContext,titleBar,"服务商白皮书",0);
        // Only type "1" shows service_ll; a null or any other value hides it.
        if ("1".equals(type))
            service_ll.setVisibility(View.VISIBLE);
        else
            service_ll.setVisibility(View.GONE);
        //屏幕按钮监听
        close_btn.setOnClickListener(v -> finish());

        // throttleFirst drops repeat taps for one second after an accepted one. Taps at 0 and 600
        // ms start one task, and a tap at 1200 ms starts another. Each accepted tap sends fresh,
        // empty RequestParams.
        RxView.clicks(ok_btn).throttleFirst(1000,TimeUnit.MILLISECONDS).subscribe( o -> {
            params = new RequestParams();
            RxToast.info("请稍后");
            agreeBookHelper.execute(new AgreeBookTask(params,mContext),new AgreeBookCallback(mContext));
        });

        //加载网页
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before this call, so scripts run on the first load. The zoom
        // settings are applied only afterwards.
        webView.loadUrl(path);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) { //开始载入页面
                Logger.d("onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) { //页面已经载入
                Logger.d("onPageFinished");
                super.onPageFinished(view, url);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper that ran the confirm tasks is destroyed together with the screen.
        agreeBookHelper.destroy();
        System.gc();

    }
}
