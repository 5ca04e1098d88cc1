/*
 * Handles the result of a signing task through shizhefei's ICallback. The preparation and progress
 * callbacks do nothing. A SUCCESS result shows a toast, starts MainActivity and finishes the
 * current Activity. An EXCEPTION result shows a data-load error when an exception is present and a
 * signing failure when it is not.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bribedor.fastpower.MainActivity;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;
import com.vondear.rxtool.view.RxToast;

public class AgreeBookCallback implements ICallback<String> {
    private Context mContext;

    public AgreeBookCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onPreExecute(Object o) {

    }

    @Override
    public void onProgress(Object o, int percent, long current, long total, Object data) {

    }

    @Override
    public void onPostExecute(Object o, Code code, Exception e, String data) {
        // Code values other than EXCEPTION and SUCCESS give no feedback.
        switch (code) {
            case EXCEPTION:
                if (e != null) {
                    RxToast.error("数据加载失败");
                } else {
                    RxToast.error("签署失败");
                }
                break;
            case SUCCESS:
                RxToast.success("签署成功");
                // MainActivity is started before this screen finishes, so the user lands there.
                // The finish cast needs mContext to be an Activity.
                Intent intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
                break;
        }
    }
}
