/*
 * Shows a web page inside an AgentWeb view under a TitleBar, with the URL and title handed over in
 * a Bundle built by openAgentWebActivity. onCreate reads both values back, sets the title, then
 * has initWe build the web view inside the layout's container and load the URL. The title bar's
 * left button and onBackPressedSupport both step back through web history before finishing.
 * onPause, onResume and onDestroy pass each change on to AgentWeb's web lifecycle so the page
 * follows the activity.
 */
package com.bribedor.fastpower.controllers.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.TitleUtils;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;

public class AgentWebActivity extends BaseActivity {
    protected AgentWeb mAgentWeb;
    static String WEBURLKEY = "WEBURLKEY";
    static String WEBTITLEKEY = "WEBTITLEKEY";
    String url, title;
    TitleBar titleBar;

    /**
     * Packs url and title under the same two keys onCreate reads, then starts this activity with
     * that Bundle through RxActivityTool.
     */
    public static void openAgentWebActivity(Context context, String url,String title) {
        Bundle bundle = new Bundle();
        bundle.putString(WEBURLKEY, url);
        bundle.putString(WEBTITLEKEY, title);
        RxActivityTool.skipActivity(context, AgentWebActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agentweb);
        Beta.checkUpgrade();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // getExtras returns null when the intent carries no extras, so starting this activity
        // without these keys fails on the next line.
        Bundle extras = getIntent().getExtras();
        url = extras.getString(WEBURLKEY);
        title=extras.getString(WEBTITLEKEY);
        TitleUtils.INSTANCE.initTitle(mContext,titleBar,title,0);
        initWe((ViewGroup) findViewById(R.id.commodity_web_ll), url);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Any exception while building the view is only logged, which leaves mAgentWeb unset and the
     * left button without its handler.
     */
    protected void initWe(ViewGroup webParentView, String url) {
        try {
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(webParentView, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator(getResources().getColor(R.color.red_btn_bg_color), 5)
                    .createAgentWeb()
                    .ready()
                    .go(url);
            // Kept final so the click lambda can check its history.
            final WebView webView = mAgentWeb.getWebCreator().getWebView();
            AgentWebActivity activity = AgentWebActivity.this;
            // With page history the button goes back one page; on the first page it closes the
            // activity.
            titleBar.setLeftClickListener(v -> {
                if (webView.canGoBack())
                    webView.goBack();
                else
                    activity.finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
            RxLogTool.e(e.getMessage());
        }
    }

    @Override
    public void onBackPressedSupport() {
        try {
            // back() returns false when AgentWeb had no step to take, and only then is the
            // activity finished.
            if (!mAgentWeb.back()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity itself.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        RxLogTool.e("Info", "result:" + requestCode + " result:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web lifecycle is torn down after the activity's own onDestroy.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
