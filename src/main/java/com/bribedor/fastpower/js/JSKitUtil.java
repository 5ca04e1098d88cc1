/*
 * Bridges JavaScript in a WebView to the app: the @JavascriptInterface methods of this singleton
 * turn page calls into EventBus events or navigation. Most calls re-post their work through a
 * Handler, while hadRead and onOrderEditResults act directly on the calling thread. init must
 * supply the context before hadRead runs.
 */
package com.bribedor.fastpower.js;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bribedor.fastpower.event.JErrorFinishEvent;
import com.bribedor.fastpower.event.MyHtmlEvent;
import com.bribedor.fastpower.event.RefuseLabelEvent;
import com.bribedor.fastpower.fixer.FixerMainActivity;
import com.bribedor.fastpower.jsonUtils.JSONUtils;
import com.bribedor.fastpower.models.bean.JErrorBean;
import com.bribedor.fastpower.myokgo.util.MyConvert;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxLogTool;

public class JSKitUtil {
    private Context mContext;
    private static JSKitUtil instance = null;

    /**
     * Lazily creates the one shared instance; the inner null check stops two threads that both
     * passed the outer check from each building one.
     */
    public static JSKitUtil getInstance() {
        if (instance == null) {
            synchronized (JSKitUtil.class) {
                if (instance == null) {
                    instance = new JSKitUtil();
                }
            }
        }
        return instance;
    }

    private JSKitUtil() {

    }

    public void init(Context context) {
        // Kept as passed: hadRead finishes it as an Activity.
        mContext = context;
    }

    /**
     * Created together with the instance, so it is bound to the looper of the thread that first
     * calls getInstance; posted events run there rather than on the thread the WebView uses for
     * these calls.
     */
    private Handler mHandler = new Handler();

    @JavascriptInterface
    public void refusedOrder(final String data) {
        mHandler.post(() -> {
            try {
                Log.e("aaaaaaaaaaa", data);
                // Parses the page's JSON and reposts a fresh RefuseLabelEvent built from its
                // sin_bid, sin_bcentent and content; malformed JSON is only printed, and no event
                // is posted.
                RefuseLabelEvent bean = MyConvert.fromJson(data, RefuseLabelEvent.class);
                EventBusUtils.post(new RefuseLabelEvent(bean.sin_bid, bean.sin_bcentent, bean.content));
            } catch (JsonIOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void closeMyActivity() {
        mHandler.post(() -> {
            EventBusUtils.post(new RefuseLabelEvent(true));
        });
    }

    @JavascriptInterface
    public void backAuthState(final String state) {
        mHandler.post(() -> {
            EventBusUtils.post(new MyHtmlEvent(210, state));
        });
    }

    @JavascriptInterface
    public void start() {
        mHandler.post(() -> {
            EventBusUtils.post(new MyHtmlEvent(209));
        });
    }

    @JavascriptInterface
    public void hadRead() {
        // Records the read flag in Hawk, then opens FixerMainActivity in a new task and finishes
        // the context given to init.
        Hawk.put("hasRead", true);
        Intent d = new Intent(mContext.getApplicationContext(), FixerMainActivity.class);
        d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(d);
        ((Activity) mContext).finish();
    }

    /**
     * Overload picked when the page passes an argument: it only logs, while the no-argument form
     * posts the close event.
     */
    @JavascriptInterface
    public void closeMyActivity(final String data) {
        Log.e("aaaaaaaaaaa", data);
    }

    @JavascriptInterface
    public void onOrderEditResults(String dataJosn) {
        RxLogTool.e(dataJosn);

        JErrorBean dataBean = JSONUtils.share().toBean(dataJosn, new TypeToken<JErrorBean>(){}.getType());
        // Only state 1 posts JErrorFinishEvent(true); any other state is ignored.
        if (dataBean.getState() == 1) {
            EventBusUtils.post(new JErrorFinishEvent(true));
        }
    }
}
