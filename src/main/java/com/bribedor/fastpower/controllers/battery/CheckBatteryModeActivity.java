/*
 * Collects the inputs for a battery check before scanning: two text values, a type picked from an
 * action sheet and an on/off switch. The type starts at -1 and becomes the picked position in
 * MyConstants.battery_qr_type. Tapping either scan control checks that both texts are filled and a
 * type is picked, then starts FindQrActivity with all values as extras.
 */
package com.bribedor.fastpower.controllers.battery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.fixer.FindQrActivity;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

public class CheckBatteryModeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.fl_check_type)
    FrameLayout flCheckType;
    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.et_2)
    EditText et2;
    @BindView(R.id.sw_default)
    SwitchButton swDefault;
    @BindView(R.id.fl_go_scan)
    FrameLayout flGoScan;

    ActionSheetDialog dialog;
    /**
     * -1 means no type picked yet; otherwise it is an index into MyConstants.battery_qr_type.
     */
    int batteryType = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        TitleUtils.INSTANCE.initTitle(this, titleBar, "测量值", 0);
        // The mode label always shows the first entry of battery_qr_mode.
        tvMode.setText(MyConstants.battery_qr_mode[0]);
        initDialog();
    }

    private void initDialog() {
        // Resetting here means that rebuilding the dialog also clears any earlier pick.
        batteryType = -1;
        dialog = new ActionSheetDialog(this, MyConstants.battery_qr_type, null);
        dialog.title("请选择类型").titleTextSize_SP(14.5f).cancelText("取消");
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is stored directly, so the order of battery_qr_type defines
                // the values sent to the scanner.
                batteryType = position;
                tvType.setText(MyConstants.battery_qr_type[position]);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    protected int setLayoutId() {
        return R.layout.battery_check_mode_layout;
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes this screen at once, with no other step.
        finish();
    }

    @OnClick({R.id.fl_check_type,
            R.id.sw_default,
            R.id.fl_go_scan,
            R.id.btn_go_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_check_type:
                // Rebuilds the dialog if it is missing, and the isShowing check stops a second tap
                // from showing it twice.
                if (dialog == null) {
                    initDialog();
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case R.id.sw_default:
                // Only logs the switch state here; the state is read again when the scanner is
                // started.
                Logger.e("新旧电瓶:" + swDefault.isChecked());
                break;
            case R.id.btn_go_scan:
            case R.id.fl_go_scan:
                String ah = et1.getText().toString();
                String cca = et2.getText().toString();
                // Text inputs are checked before the type, so with both missing the user sees only
                // the "enter values" prompt.
                if (StringUtils.isEmpty(ah) || StringUtils.isEmpty(cca)) {
                    RxToast.info("请输入有效值");
                    return;
                }
                if (batteryType == -1) {
                    RxToast.info("请选择类型");
                    return;
                }
                intent = new Intent(mContext, FindQrActivity.class);
                // The values go to FindQrActivity under fixed keys: et2 under "0xf2", et1 under
                // "0xf3", the type index under "0xf4" and the switch state under "0xf5".
                intent.putExtra("camera_type", 1048545);
                intent.putExtra("0xf1", 0);
                intent.putExtra("0xf2", cca);
                intent.putExtra("0xf3", ah);
                intent.putExtra("0xf4", batteryType);
                intent.putExtra("0xf5", swDefault.isChecked());
                startActivity(intent);
                break;
        }
    }
}
