/*
 * Builds a general bottom dialog with an optional title, and either a text message or a
 * caller-supplied view, above cancel and OK buttons. The constructor used picks the text or the
 * custom view, and whether the buttons dismiss the dialog on their own. onCreateView reads mTitle,
 * mContent, mGravity, mRightStr and mFixerContent once. Because of that, setContentGravity and
 * setRightStr must be called before the view is created to take effect. setTextEmpty lets the
 * caller clear an EditText inside the custom view, which is useful when autoDismiss is false and
 * the dialog stays open.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.util.StringUtils;
import com.orhanobut.logger.Logger;

public class ShareBottomDialog extends BottomBaseDialog<ShareBottomDialog> {
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_content)
    TextView dialogContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    public String mTitle = "";
    public String mContent = "";


    private onKeyClickListener myClickListener;
    int mGravity = Gravity.CENTER;
    View mFixerContent;
    String mRightStr = "确定";
    boolean autoDismiss = true;

    public ShareBottomDialog(Context context, String mTitle, String mContent) {
        super(context);
        this.mTitle = mTitle;
        this.mContent = mContent;
        // autoDismiss already starts as true, so the constructors that do not take it all keep
        // buttons dismissing.
        autoDismiss = true;

    }

    public ShareBottomDialog(Context context, View animateView) {
        // The animateView goes to the base dialog; title and content stay at their empty initial
        // values.
        super(context, animateView);
    }

    public ShareBottomDialog(Context context, String mTitle, View mFixerContent) {
        super(context);
        this.mTitle = mTitle;
        this.mFixerContent = mFixerContent;
        autoDismiss = true;

    }

    public ShareBottomDialog(Context context, String mTitle, View mFixerContent, boolean autoDismiss) {
        super(context);
        this.mTitle = mTitle;
        this.mFixerContent = mFixerContent;
        this.autoDismiss = autoDismiss;
    }

    @Override
    public View onCreateView() {
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
        View inflate = View.inflate(mContext, R.layout.base_dialog_layout, null);
        ButterKnife.bind(this, inflate);
        // The title view is switched to VISIBLE only for a non-empty title, otherwise it keeps the
        // visibility the layout gives it.
        if (!StringUtils.isEmpty(mTitle)) {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(mTitle);
        }
        dialogContent.setText(mContent);
        //设置对齐方式
        dialogContent.setGravity(mGravity);
        tvOk.setText(mRightStr);


        // With a custom view, it is appended to llContainer and the text view is hidden. For
        // example, new ShareBottomDialog(ctx, "Title", form, false) shows the title, the form and
        // two buttons that do not close the dialog.
        if (mFixerContent != null) {
            llContainer.addView(mFixerContent);
            dialogContent.setVisibility(View.GONE);
        }

        return inflate;
    }


    @Override
    public void setUiBeforShow() {
        tvOk.setOnClickListener(view -> {
            // With autoDismiss false, both buttons only notify the listener, so the caller must
            // call dismiss itself, for instance after checking the input.
            if (autoDismiss) {
                dismiss();
            }
            if (myClickListener != null) {
                myClickListener.onOk();
            }
        });
        tvCancel.setOnClickListener(view -> {
            if (autoDismiss) {
                dismiss();
            }
            if (myClickListener != null) {
                myClickListener.cancel();
            }
        });
    }

    /**
     * Only stored, so it affects the content alignment only if set before onCreateView runs.
     * Logger.e logs the call at error level.
     */
    public void setContentGravity(int mGravity) {
        Logger.e("设置gravity");
        this.mGravity = mGravity;
    }

    /**
     * Looks for et_content only inside the custom view. It does nothing when there is no custom
     * view or no such EditText.
     */
    public void setTextEmpty() {
        if (mFixerContent != null) {
            EditText viewById = mFixerContent.findViewById(R.id.et_content);
            if (viewById != null) {
                viewById.setText("");
            }
        }
    }

    /**
     * An empty label is ignored and the current OK text stays. Like gravity, it is applied only in
     * onCreateView.
     */
    public void setRightStr(String rightStr) {
        Logger.e("设置RightStr");
        if (StringUtils.isNotEmpty(rightStr)) {
            mRightStr = rightStr;
        }
    }

    /**
     * Leaves title and content empty and uses no custom view, with autoDismiss still true.
     */
    public ShareBottomDialog(Context context) {
        super(context);
    }

    public void setMyClickListener(onKeyClickListener listener) {
        this.myClickListener = listener;
    }

    /**
     * 所有需要回调的监听 统统写在内部接口里面
     */
    public interface onKeyClickListener {
        void onOk();

        void cancel();
    }

}
