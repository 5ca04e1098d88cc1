/*
 * Collects a feedback subject and body and, after the user confirms in a dialog, sends them with
 * the current user's id through FeedBackCallback. The submit button only validates the input and
 * opens the dialog. It stores the two texts in mTheme and mContent, which the dialog's onOk later
 * reads to build the request, so the click must come before the confirmation.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.FeedBackCallback;
import com.shizhefei.task.TaskHelper;
import com.vondear.rxtool.view.RxToast;

public class FeedBackActivity extends BaseActivity {
    private Context mContext;
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_theme)
    EditText et_theme;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_setNext)
    Button btn_setNext;
    String mTheme;  //意见主题
    String mContent;  //问题内容
    RequestParams params;
    private TaskHelper<String> feedHelper;
    /**
     * Created once in onCreate and reused for every submit.
     */
    CustomN2Dialog submitDialog;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_layout);
        ButterKnife.bind(this);
        mContext = this;
        feedHelper = new TaskHelper<>();
        submitDialog = new CustomN2Dialog(mContext, "确定提交意见反馈信息？");
        submitDialog.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
            @Override
            public void onOk() {
                // A fresh RequestParams for each confirmation, so no fields carry over from an
                // earlier submit.
                params = new RequestParams();
                params.addFormDataPart("opf_tittle", mTheme);
                params.addFormDataPart("opf_centent", mContent);
                // Requires MainActivity's user info and its id to be set when the user confirms.
                params.addFormDataPart("opf_serid", MainActivity.getUserInfo().getId().intValue());
                new FeedBackCallback(mContext, btn_setNext, params);
            }

            @Override
            public void cancel() {

            }
        });

        initValue();
        btn_setNext.setOnClickListener(view -> {
            mTheme = et_theme.getText().toString();
            mContent = et_content.getText().toString();
            // Both texts must be non-empty; otherwise a warning toast is shown and no dialog
            // opens.
            if (StringUtils.isEmpty(mTheme) || StringUtils.isEmpty(mContent)) {
                RxToast.warning("请先补全信息再提交");
            } else {
                submitDialog.show();
            }
        });
    }

    private void initValue() {
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "意见反馈", 0);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        feedHelper.destroy();
        System.gc();
    }
}
