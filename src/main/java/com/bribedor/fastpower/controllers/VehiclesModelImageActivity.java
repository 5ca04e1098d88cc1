/*
 * Shows a full-screen image with a close button. Tapping the image opens a WebViewActivity on a
 * fixed page with a fixed title, and tapping close finishes this activity. On creation it also
 * writes a fixed value under a fixed Hawk key and makes the status bar transparent.
 */
package com.bribedor.fastpower.controllers;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxBarTool;

public class VehiclesModelImageActivity extends BaseActivity {
    @BindView(R.id.vehicles_model_img)
    ImageView vehiclesModelImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so that the window is full screen from the
        // start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_model_image);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    void initView() {
        Hawk.put("HasFirstShowVMAppKey", "NotFirstShowVMApp");
        RxBarTool.transparencyBar(this);
    }

    @OnClick({R.id.vehicles_model_img, R.id.close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vehicles_model_img:
                WebViewActivity.openNoticeDatailActivity(mContext, "http://weixin.shop.example/index.php/Car/index", "车型适配");
                break;
            case R.id.close_btn:
                // Finishes by class through RxActivityTool rather than by calling finish on this
                // instance.
                RxActivityTool.finishActivity(VehiclesModelImageActivity.class);
                break;
        }
    }
}
