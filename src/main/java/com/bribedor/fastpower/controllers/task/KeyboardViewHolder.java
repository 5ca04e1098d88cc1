/*
 * Runs the plate-number entry panel: eight radio-button cells show the typed characters, and a
 * KeyboardView supplies the keys. mIndex is the cursor into mRbArr, and it is shared by onKey and
 * the radio-group listener: onKey writes a character at the cursor and then checks the next cell,
 * which fires the listener, which sets mIndex again and swaps in the keyboard that suits that
 * cell. Confirming, by the -1 key or the OK button, joins the first mOkMax cells, checks the
 * length, and hands the result to completeCarCode. The same panel toggles the torch on mCamera,
 * and the owner must assign mCamera before the flashlight control is clicked.
 */
package com.bribedor.fastpower.controllers.task;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.event.KeyBoardEvent;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * 车牌号输入键盘
 *
 */
public class KeyboardViewHolder implements KeyboardView.OnKeyboardActionListener {
    /**
     * Plate cells in order; init copies them into mRbArr so they can be addressed by mIndex.
     */
    @BindView(R.id.rb_code_01)
    public RadioButton mRbCode01;
    @BindView(R.id.rb_code_02)
    public RadioButton mRbCode02;
    @BindView(R.id.rb_code_03)
    public RadioButton mRbCode03;
    @BindView(R.id.rb_code_04)
    public RadioButton mRbCode04;
    @BindView(R.id.rb_code_05)
    public RadioButton mRbCode05;
    @BindView(R.id.rb_code_06)
    public RadioButton mRbCode06;
    @BindView(R.id.rb_code_07)
    public RadioButton mRbCode07;
    @BindView(R.id.rb_code_08)
    public RadioButton mRbCode08;
    @BindView(R.id.rg_code)
    public RadioGroup mRgCode;
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.kbv_keyboard)
    public KeyboardView mKeyboardView;

    /**
     * Three layouts: mKbProvince for the first cell, mKbLettes for the second, and
     * mKbNumberLetters for every later cell.
     */
    public Keyboard mKbProvince, mKbNumberLetters, mKbLettes;

    /**
     * Cursor cell index, kept within 0..7 by the clamps in onKey.
     */
    private int mIndex = 0;
    public RadioButton[] mRbArr;
    /**
     * Number of cells read by getCarCode; any value other than 7 or 8 makes getCarCode return an
     * empty string.
     */
    private int mOkMax = 7;
    Context mContext;
    /**
     * Torch state as last set by onViewClicked; it is not read back from the camera.
     */
    private boolean isOpen = false;
    /**
     * Must be assigned by the owner before the flashlight is toggled, because the torch methods
     * call getParameters on it.
     */
    public Camera mCamera;

    public KeyboardViewHolder(Context context, View view) {
        this.mContext = context;
        // Binding must run before init, since init dereferences the bound views.
        ButterKnife.bind(KeyboardViewHolder.this, view);
        init();
    }

    private void init() {
        mKbProvince = new Keyboard(mContext, R.xml.kb_province);
        mKbLettes = new Keyboard(mContext, R.xml.kb_letters);
        mKbNumberLetters = new Keyboard(mContext, R.xml.kb_number_letters);
        // Array order matches the cell order, so mRbArr[i] is cell i+1.
        mRbArr = new RadioButton[]{mRbCode01, mRbCode02, mRbCode03, mRbCode04, mRbCode05, mRbCode06, mRbCode07, mRbCode08};

        mKeyboardView.setKeyboard(mKbProvince);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(KeyboardViewHolder.this);
        // With the eighth cell hidden and mOkMax at 7, plates are read as seven characters.
        mRbCode08.setVisibility(View.GONE);
        mOkMax = 7;
        btnOk.setBackgroundResource(R.drawable.click_rectangle_dark);

        mRgCode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case sets mIndex to match the checked cell, so tapping a cell moves the
                // cursor there as well as changing the keyboard.
                switch (checkedId) {
                    case R.id.rb_code_01:
                        mIndex = 0;
                        mKeyboardView.setKeyboard(mKbProvince);
                        break;
                    case R.id.rb_code_02:
                        mIndex = 1;
                        mKeyboardView.setKeyboard(mKbLettes);
                        break;
                    case R.id.rb_code_03:
                        mIndex = 2;
                        mKeyboardView.setKeyboard(mKbNumberLetters);
                        break;
                    case R.id.rb_code_04:
                        mIndex = 3;
                        mKeyboardView.setKeyboard(mKbNumberLetters);
                        break;
                    case R.id.rb_code_05:
                        mIndex = 4;
                        mKeyboardView.setKeyboard(mKbNumberLetters);
                        break;
                    case R.id.rb_code_06:
                        mIndex = 5;
                        mKeyboardView.setKeyboard(mKbNumberLetters);
                        break;
                    case R.id.rb_code_07:
                        mIndex = 6;
                        mKeyboardView.setKeyboard(mKbNumberLetters);
                        break;
                    case R.id.rb_code_08:
                        mIndex = 7;
                        mKeyboardView.setKeyboard(mKbNumberLetters);
                        break;
                }
            }
        });
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Logger.e("primaryCode:"+primaryCode+";keyCodes:"+keyCodes);
        switch (primaryCode) {
            // Key codes -4 and -3 are deliberately ignored.
            case -4:
            case -3:

                break;
            case -2: // 删除
                btnOk.setBackgroundResource(R.drawable.click_rectangle_dark);
                // One delete clears the cursor cell and then the cell before it; after typing
                // three characters mIndex is 3, so cell 3 (already empty) and cell 2 are cleared,
                // removing the last typed character.
                mRbArr[mIndex].setText("");

                --mIndex;
                // At the first cell the cursor stays at 0 instead of going negative.
                if (mIndex < 0) {
                    mIndex = 0;
                }
                mRbArr[mIndex].setChecked(true);
                mRbArr[mIndex].setText("");
                break;
            case -1:// 确认车牌输入
                String carCode = getCarCode().trim();
                // Only a seven- or eight-character plate is passed on; shorter input only shows a
                // toast.
                if (carCode.length() == 7 || carCode.length() == 8) {
                    completeCarCode(carCode);
                } else {
                    Toast.makeText(mContext, "请输入完整车牌", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                if (mIndex < 0 || mIndex > 7) {
                    mIndex = 0;
                }
                mRbArr[mIndex].setChecked(true);
                // The key code is taken as the character itself and written into the cursor cell.
                mRbArr[mIndex].setText(Character.toString((char) primaryCode));// 车牌编号
                mIndex++;
                // At the last cell the cursor stays at 7, so further keys overwrite cell 7, which
                // getCarCode ignores while mOkMax is 7.
                if (mIndex > 7) {
                    mIndex = 7;
                }
                // Checking the new cell fires the radio-group listener, which switches the
                // keyboard: after the first character this selects cell 2 and the letters layout.
                mRbArr[mIndex].setChecked(true);

                // The OK button turns red once seven characters exist: typing the seventh moves
                // mIndex from 6 to 7 and getCarCode returns seven characters.
                if (mIndex >= 6) {
                    String code = getCarCode().trim();
                    if (code.length() >= 7) {
                        btnOk.setBackgroundResource(R.drawable.click_rectangle_red);
                    } else {
                        btnOk.setBackgroundResource(R.drawable.click_rectangle_dark);
                    }
                }
                break;
        }
    }

    /**
     * 完成车牌号输入
     *
     * @param carCode
     */
    private void completeCarCode(String carCode) {
        // Only a valid plate is posted as a KeyBoardEvent, after which the hosting Activity
        // closes; mContext must therefore be an Activity.
        if (StringUtils.isCarNo(carCode)) {
            EventBusUtils.post(new KeyBoardEvent(carCode));
            ((Activity) mContext).finish();
        } else {
            RxToast.error("当前车牌号不合法，请重新输入！");
        }
    }

    private String getCarCode() {
        try {
            if (mOkMax != 7 && mOkMax != 8) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // Empty cells add nothing, so a gap in the middle makes the result shorter than
            // mOkMax.
            for (int i = 0; i < mOkMax; i++) {
                sb.append(mRbArr[i].getText());
            }
            return sb.toString().replace("", "");
        } catch (Exception e) {
            return "";
        }
    }

    public void turnLightOnCamera(Camera mCamera) {

        Camera.Parameters mParameters = mCamera.getParameters();
        List<String> flashModes = mParameters.getSupportedFlashModes();
        // Torch mode is set only when it is not already active and the camera lists it;
        // getSupportedFlashModes returns null on cameras without flash settings.
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(mParameters.getFlashMode())
                && flashModes != null
                && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(mParameters);
        }

    }

    public void turnLightOffCamera(Camera mCamera) {
        Camera.Parameters mParameters = mCamera.getParameters();
        List<String> flashModes = mParameters.getSupportedFlashModes();
        // Same checks as turnLightOnCamera, but for the off mode.
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(mParameters.getFlashMode())
                && flashModes != null
                && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(mParameters);
        }
    }


    /**
     * onPress and the other empty callbacks below do nothing; all key input goes through onKey.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @OnClick({R.id.btn_ok, R.id.open_flashlight_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_flashlight_ll:
                // isOpen is flipped after each call, so clicks alternate between off and on,
                // starting with on.
                if (isOpen) {
                    turnLightOffCamera(mCamera);
                    isOpen = false;
                } else {
                    turnLightOnCamera(mCamera);
                    isOpen = true;
                }

                break;
            case R.id.btn_ok:
                // Below the seventh cell the OK click is ignored with no message; unlike the -1
                // key, any length of seven or more is accepted.
                if (mIndex >= 6) {
                    String carCode = getCarCode().trim();
                    Logger.e("----" + carCode + "---");
                    if (carCode.length() >= 7) {
                        completeCarCode(carCode);
                    } else {
                        Toast.makeText(mContext, "请输入完整车牌", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
