/*
 * Handles the result of a shop-hours task. Failures show a short toast, and success forwards the
 * ShopTime to the Handler given in the constructor. The Handler's owner must handle what == 11 and
 * read the result from the bundle key "shop".
 */
package com.bribedor.fastpower.view.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bribedor.fastpower.models.bean.ShopTime;
import com.bribedor.fastpower.util.T;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;

//获取营业时间回调
public class GetShopTimeCallback implements ICallback<ShopTime> {

    private Context mContext;
    Handler mHandler;

    public GetShopTimeCallback(Context c, Handler h) {
        mContext = c;
        mHandler = h;
    }

    @Override
    public void onPostExecute(Object task, Code code, Exception e, ShopTime result) {

        // EXCEPTION shows one of two toasts depending on whether an exception object came with it.
        // Any other code is ignored.
        switch (code) {
            case EXCEPTION:
                if (e != null) {
                    T.showShort(mContext, "数据加载失败");
                } else {
                    T.showShort(mContext, "获取营业时间失败");
                }
                break;
            case SUCCESS:
                // The receiver must match both the value of what and the bundle key. mHandler must
                // be non-null here.
                Message msg = new Message();
                Bundle data = new Bundle();
                msg.what = 11;
                data.putSerializable("shop", result);
                msg.setData(data);
                mHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Neither the start nor the progress of the task triggers any action.
     */
    @Override
    public void onPreExecute(Object task) {

    }
    @Override
    public void onProgress(Object task, int precent, long current, long total, Object object) {

    }

}
