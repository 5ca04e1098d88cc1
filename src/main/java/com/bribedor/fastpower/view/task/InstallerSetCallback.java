/*
 * Task callback for enabling, disabling or deleting an installer. While the task runs it locks and
 * relabels the button that started it; afterwards it restores the label and reports the result.
 * Type "1" is the enable/disable action, labelled from mState, and type "3" is delete. On success
 * the reply must equal "success", after which the adapter is refreshed with the type or, when
 * there is no adapter, the hosting Activity is finished.
 */
package com.bribedor.fastpower.view.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bribedor.fastpower.view.InstallerAdapter;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;
import com.vondear.rxtool.view.RxToast;

public class InstallerSetCallback implements ICallback<String> {

    private Context mContext;
    TextView mBtn;
    private String mType;
    private String mState;
    private InstallerAdapter mAdapter;

    /**
     * A non-null v must be a TextView because it is cast, and type must be non-null because a
     * switch on a null string throws.
     */
    public InstallerSetCallback(InstallerAdapter adapter, Context c, View v, String type, String state) {
        mContext = c;

        if (null != v)
            mBtn = (TextView) v;
        mType = type;
        mState = state;
        if (adapter != null)
            mAdapter = adapter;
    }

    @Override
    public void onPreExecute(Object param) {
        if (mBtn != null) {
            mBtn.setEnabled(false);
            // Only types "1" and "3" change the label; any other type just disables the button.
            switch (mType) {
                case "1":
                    if ("启用".equals(mState))
                        mBtn.setText("启用中...");
                    else
                        mBtn.setText("停用中...");
                    break;
                case "3":
                    if ("删除".equals(mState))
                        mBtn.setText("删除中...");
                    break;
            }
        }
    }

    @Override
    public void onProgress(Object param, int progress, long updateProgressTime, long current, Object data) {

    }

    @Override
    public void onPostExecute(Object param, Code code, Exception e, String success) {
        if (mBtn != null) {
            mBtn.setEnabled(true);
            // Restore the button label for both action types.
            switch (mType) {
                case "1":
                    mBtn.setText(mState);
                    break;
                case "3":
                    mBtn.setText("删除");
                    break;
            }
        }

        // EXCEPTION with an exception object means the data failed to load; without one it is
        // reported as a failed action named by mState.
        switch (code) {
            case EXCEPTION:
                if (e != null) {
                    RxToast.error("数据加载失败");
                } else
                    RxToast.error(mState + "失败");
                break;
            case SUCCESS:
                // A SUCCESS code with any reply other than "success" is still reported as a
                // failure.
                if ("success".equals(success)) {
                    RxToast.success(mState + "成功");
                    if (mAdapter != null)
                        mAdapter.refresh(mType);
                    else
                        ((Activity) mContext).finish();
                } else
                    RxToast.error(mState + "失败");
                break;
            default:
                break;
        }
    }
}
