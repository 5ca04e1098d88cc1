/*
 * Shows a push message in a centered dialog, taking the title and description from an
 * OrderItem.Push. The dialog fills 85 percent of the width and fades in. onCreateView inflates the
 * layout, binds the views through PushDialog_ViewBinding and fills in the two texts. A tap on the
 * close view or the OK view first dismisses the dialog and then tells the optional listener,
 * through onCancel or onOk.
 */
package com.bribedor.fastpower.myViews;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.models.bean.OrderItem;

public class PushDialog extends BaseDialog<PushDialog> {
    private String TAG=getClass().getSimpleName();

    @BindView(R.id.push_close)
    TextView pushClose;
    @BindView(R.id.push_titile)
    TextView pushTitile;
    @BindView(R.id.push_container)
    TextView pushContainer;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    View inflate;
    private onKeyClickListener myClickListener;

    OrderItem.Push push;

    public PushDialog(Context context,OrderItem.Push push) {
        super(context);
        this.push=push;
        // Touches outside the window do not close the dialog, so the close view and the OK view
        // are the shown ways to leave it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView() {
        // Asks the Flyco base dialog to size the window at 0.85 of the display width.
        widthScale(0.85f);
        showAnim(new FadeEnter());
        inflate = View.inflate(mContext, R.layout.push_dialog_layout, null);
        // Binding has to come before initValue, because the bound TextView fields stay null until
        // this call sets them.
        ButterKnife.bind(this, inflate);
        initValue();
        // View.setBackground exists only from API 16, so older devices go through the deprecated
        // setBackgroundDrawable. Both branches build the same transparent drawable with a 5 dp
        // corner radius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            inflate.setBackground(CornerUtils.cornerDrawable(Color.TRANSPARENT, dp2px(5)));
        } else {
            inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.TRANSPARENT, dp2px(5)));
        }
        return inflate;
    }
    private void initValue() {
        // push is dereferenced here, so passing a null push to the constructor fails with a
        // NullPointerException when the view is built, not when the dialog is constructed.
        pushTitile.setText(push.getApp_tittle());
        pushContainer.setText(push.getApp_describe());
    }

    @Override
    public void setUiBeforShow() {
    }
    public void setMyClickListener(onKeyClickListener listener) {
        this.myClickListener = listener;
    }
    /**
     * 所有需要回调的监听 统统写在内部接口里面
     */
    public interface onKeyClickListener {
        void onOk();
        void onCancel();
    }

    @OnClick({R.id.push_close, R.id.tv_ok})
    public void onClick(View view) {
        // Each branch dismisses before calling back, so the listener always runs with the dialog
        // already closing. With no listener set, a tap only closes the dialog.
        switch (view.getId()) {
            case R.id.push_close:
                dismiss();
                if(myClickListener!=null){
                    myClickListener.onCancel();
                }
                break;
            case R.id.tv_ok:
                dismiss();
                if(myClickListener!=null){
                    myClickListener.onOk();
                }
                break;
        }
    }
}
