package com.bribedor.fastpower.controllers.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.JErrorFinishEvent;
import com.bribedor.fastpower.event.MyHtmlEvent;
import com.bribedor.fastpower.event.OrderChangeEvent;
import com.bribedor.fastpower.event.RefuseLabelEvent;
import com.bribedor.fastpower.js.JSKitUtil;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.server.ServerDetailActivity;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.ReciveOrderCallback;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.Subscribe;

public class NoticeDatailActivity extends BaseActivity {


    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private Activity mContext;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_datail_layout);
        ButterKnife.bind(this);
        mContext = this;
        loadingDialog=new LoadingDialog(mContext,false);
        initValue();
    }


    void initSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //设置可以访问本地文件
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        //不保存表单数据
        settings.setSaveFormData(false);
        //启用应用缓存
        settings.setAppCacheEnabled(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);//关闭内置缩放控件
        //如果版本号大于等于21，就是android 5.0以上，允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //如果版本大于等于19，大于等于4.4，默认加载网络图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setBlockNetworkImage(false);
        } else {//否则不加载
            settings.setBlockNetworkImage(true);
        }
    }

    RequestParams params;

    /**
     * 初始化基本数据
     */
    private void initValue() {
        path = MyConstants.getInstance().getNews_tip1_path();
        initSetting();
        initJs();
        loadingDialog.startProgressDialog();
        webView.setWebChromeClient(new WebChromeClient() {
            // 加载进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                NoticeDatailActivity.this.setProgress(newProgress * 100);
                if (newProgress==100){
                    Logger.d("aaaaaaaaaaaa"+newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog.isShowing()) {
                    loadingDialog.stopProgressDialog();
                }
            }
        });
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            default://速电新闻公告
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "速电新闻公告", 0);
                id = getIntent().getStringExtra("link") + "&admin_id=" + MainActivity.getUserInfo().getId();
                break;
            case -5308202://APP使用教程
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "APP使用教程", 0);
                id = "";
                path = "http://t.cn/REZrZxk";
                break;
            case 268370129://服务流程
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "服务流程", 0);
                path = MyConstants.service_path;
                id="";
                break;
            case 268374481://服务流程（师傅）
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "服务流程", 0);
                path = MyConstants.service_path_fixer;
                id="";
                break;
            case -5308205://JAVA、JS交互
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "拒单反馈", 0);
                path=MyConstants.getInstance().getRefuse_label();
                orderId = getIntent().getStringExtra("-5308204");
                isDetail=getIntent().getBooleanExtra("isDetail",false);
                id="";
                break;
            case -5308203://上传帮助
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "上传说明", 0);
                path = MyConstants.getInstance().getUpload_help();
                id="";
                break;
            case -5308201://提交认证
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "提交认证信息", 0);
                User user = Hawk.get(MyConstants.USER_KEY);
                String admin_id = "-1";
                if (user != null) {
                    admin_id =user.getId() + "";
                }
                path=MyConstants.getInstance().getSubmit_Authentication()+admin_id;
                id="";
                break;
            case -5308206://查看消息通知设置
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "查看消息通知设置", 0);
                path=MyConstants.getInstance().getBasePath_findMsg();
                id="";
                break;
            case -5308200://选择车辆类型
                int type2 = Hawk.get(MyConstants.LOGIN_TYPE_KEY, 1);
                if (type2 != R.color.lawngreen) {
                    type2 = 2;
                } else {
                    type2 = 1;
                }
                Order order= (Order) getIntent().getExtras().get("orderitem");
                TitleUtils.INSTANCE.initTitle(mContext, titleBar, "速配智能查询系统", 0);
                path="http://carquery.example/index.php/Searchcar/index?serial_number="+order.getSerial_number()+"&id="+order.getId()+"&ser_type="+type2;
                break;
        }
        titleBar.setLeftClickListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        Logger.d("uri------>" + path + id);
        webView.loadUrl(path + id);
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    private void initJs() {
        JSKitUtil instance = JSKitUtil.getInstance();
        instance.init(this);
        webView.addJavascriptInterface(instance, "andjs");
    }

    String path = "";
    String id = "";
    String orderId = "";
    boolean isDetail=false;

    @Subscribe
    public void onRefuseLabelEvent(RefuseLabelEvent event) {
        if (event.isCloseActivity) {
            finish();
        } else {
            if (params==null){
                params=new RequestParams();
            }
            params.addFormDataPart("sin_bid",event.sin_bid);
            params.addFormDataPart("sin_bcentent",event.sin_bcentent);
            params.addFormDataPart("content",event.content);
            params.addFormDataPart("type","2");
            params.addFormDataPart("id",orderId);
            loadingDialog.startProgressDialog();
            new ReciveOrderCallback(2,mContext,null,params,false,isDetail);
        }
    }

    @Subscribe
    public void onOrderChangeEvent(OrderChangeEvent event) {
        Log.e("aaaaaaaaa", " refuse order by html");
        switch (event.type) {
            case 1069482178://拒单成功
                loadingDialog.stopProgressDialog();
                if (ServerDetailActivity.mContext!=null){
                    ((Activity) ServerDetailActivity.mContext).finish();
                }
                finish();
                break;
            case 1057950964://拒单失败
                loadingDialog.stopProgressDialog();
                break;
        }
    }

    @Subscribe
    public void onMyHtmlEvent(MyHtmlEvent event) {
        Log.e("aaaaaaaaa", " refuse order by html");
        switch (event.flag) {
            case 210://返回认证结果 onMyHtmlEvent
                if (loadingDialog!=null)
                loadingDialog.stopProgressDialog();
                if (event.info.equals("1")) {
                    RxToast.success("认证成功");
                    finish();
                } else {
                    RxToast.error("认证失败");
                }

                break;
            case 209://认证跳转 onMyHtmlEvent
                loadingDialog.startProgressDialog();
                break;
            default:
                break;

        }
    }

    /**
     * 接收Error_Finish
     * @param event
     */
    @Subscribe
    public void OnJErrorFinish(JErrorFinishEvent event){
       if (event.finish){
           RxToast.info("提交成功");
           mContext.finish();
       }else{
           RxToast.info("提交失败");
       }

    }



    /**
     * 监听Back键按下事件:
     * WebView能后退时先后退，否则交给父类处理
     */
    @Override
    public void onBackPressedSupport() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * 恢复webview的js和ui的运行
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    /**
     * 停止webview的js和ui的运行
     */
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
