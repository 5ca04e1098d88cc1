/*
 * Scans codes with the camera through a QRCodeView and reacts according to the "camera_type"
 * intent extra. In onCreate, type 1048545 or 1048549 reads battery settings from the intent and
 * sets up QR scanning, while 1048548 sets up barcode scanning. On a scan result, a barcode is
 * posted on the event bus and the screen closes; type 1048545 instead encrypts the text, sends it
 * with the battery settings through HttpTool.codeDecode, and on a good reply stores a Gson JSON
 * summary in MyConstants before closing. The camera preview opens in onStart and closes in onStop.
 */
package com.bribedor.fastpower.fixer;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.finalteam.okhttpfinal.RequestParams;

import com.google.gson.Gson;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.MyRrEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.BatteryBean;
import com.bribedor.fastpower.models.bean.BatteryJsonBean;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.nixunLib.encrypt.MyEncrypt;
import com.bribedor.fastpower.util.MathHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.Subscribe;

public class FindQrActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.myQrView)
    QRCodeView myQrView;

    /**
     * The same value picks both the setup in onCreate and the handling in onScanQRCodeSuccess; it
     * defaults to 1048545 when the extra is absent.
     */
    int type = 1048545 ;
    int mode = 1 ;
    String default_battery = "0" ;
    String powerVoltage = "0" ;
    int battery_type = 0 ;
    boolean battery_isCheck  = false;
    /**
     * Mirrors battery_isCheck: 1048547 when checked, 1048546 otherwise. It is set in onCreate and
     * again after a successful decode.
     */
    int isCheckType = 1048546 ;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Created on first use and cleared before each request, so form parts from an earlier scan do
     * not carry over.
     */
    RequestParams mParams ;
    /**
     * Holds the last non-null decode reply, which becomes the data part of the stored JSON.
     */
    BatteryBean decodeResponse ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);

        Point p = BGAQRCodeUtil.getScreenResolution(this);
        // Holds the y component of the screen resolution and is used only for the barcode box's
        // top offset.
        int width = p.y;

        type = getIntent().getIntExtra("camera_type", 1048545);
        myQrView.getScanBoxView().getRectHeight();
        switch(type){
            case 1048545:
            case 1048549:
                // A missing extra gives mode 0, replacing the field default of 1.
                mode = getIntent().getIntExtra("0xf1", 0);
                // getStringExtra returns null when the extra is absent, so the "0" defaults are
                // replaced by null, and that null later reaches the request and the JSON.
                default_battery = getIntent().getStringExtra("0xf2");
                powerVoltage = getIntent().getStringExtra("0xf3");
                battery_type = getIntent().getIntExtra("0xf4", 0);
                battery_isCheck = getIntent().getBooleanExtra("0xf5", false);
                if( battery_isCheck == true){
                    isCheckType = 1048547;
                } else {
                    isCheckType = 1048546;
                }
                TitleUtils.INSTANCE.initTitle(this, titleBar, "二维码", 0);

                myQrView.changeToScanQRCodeStyle();
                // The scan box sits 80 dp below the top, only that area is decoded, and the tip
                // text is emptied.
                myQrView.getScanBoxView().setTopOffset( (int)MathHelper.INSTANCE.dp2Px(80) );
                myQrView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
                myQrView.getScanBoxView().setTipText("");
                myQrView.setDelegate(this);
                // Recognition begins after a 500 ms delay; each branch, including the default,
                // registers this activity as delegate first.
                myQrView.startSpotDelay(500);
                break;


            case 1048548:  // 条形码

                TitleUtils.INSTANCE.initTitle(this, titleBar, "条形码", 0);
                // The offset is half of (screen y minus 130 dp in pixels). For example, 1920 px
                // with 130 dp at density 3 (390 px) gives (1920 - 390) / 2 = 765 px.
                myQrView.getScanBoxView().setTopOffset( (width - ((int)MathHelper.INSTANCE.dp2Px(130))) /2 );
                myQrView.getScanBoxView().setTipText("将取景框对准条形码，即可自动识别");
                myQrView.changeToScanBarcodeStyle();
                myQrView.setDelegate(this);
                myQrView.startSpotDelay(500);

                break;

            // Any other type keeps the view's default style and the untitled bar, and only starts
            // recognition.
            default:
                myQrView.setDelegate(this);
                myQrView.startSpotDelay(500);
                break;

        }
    }

    private void qrMethod(){
        myQrView.startSpot(); // 开始识别
        myQrView.stopSpot(); // 停止识别
        myQrView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        myQrView.stopSpotAndHiddenRect(); // 停止识别，并且隐藏扫描框
        myQrView.showScanRect(); // 显示扫描框
        myQrView.hiddenScanRect(); // 隐藏扫描框
        myQrView.startCamera(); // 打开后置摄像头预览，但是并未开始识别
        myQrView.stopCamera(); // 关闭摄像头预览
        myQrView.openFlashlight(); // 打开闪光灯
        myQrView.closeFlashlight(); // 关闭闪光灯
        myQrView.changeToScanBarcodeStyle(); // 切换成扫描条码样式
        myQrView.changeToScanQRCodeStyle(); // 切换成扫描二维码样式
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The layout passed to setContentView in onCreate.
     */
    protected int setLayoutId() {
        return R.layout.find_qr_layout;
    }

    /** 震动 */
    private void vibrate() {
        // Vibrates for 200 ms; Android requires the VIBRATE permission for this call.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);// 设置震动时长 ，单位毫秒
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.e("scan success: " + result );
        // The vibration comes before the empty check, so even an empty result buzzes.
        vibrate();
        // An empty result only restarts recognition after 500 ms; nothing is posted or sent.
        if (StringUtils.isEmpty(result)) {
            myQrView.startSpotDelay(500);
            return;
        }

        switch ( type ){
            case 1048548: // 型号条形码
                // The raw result is posted with the type as its flag, and the screen closes
                // without further checks.
                EventBusUtils.post( new MyRrEvent( type, result) );
                finish();
                break;

            case 1048545:
                if( null == mParams ){ mParams = new RequestParams(); };
                mParams.clear();

                // The scanned text is encrypted with the same key string that is also sent in
                // plain as the "key" form part.
                String ev = MyEncrypt.codeEncrypt( "YOUR_API_KEY" , result);
                Log.e( "aaaaaaaaaaa", "ev---" + ev );
                mParams.addFormDataPart( "encryptionContent", ev);
                mParams.addFormDataPart( "key", "YOUR_API_KEY");
                // The battery settings from the launch intent go along with the code: test
                // standard, battery type and rated value.
                mParams.addFormDataPart( "testStandard", mode);
                mParams.addFormDataPart( "batteryType", battery_type);
                mParams.addFormDataPart( "ratedValue", default_battery);
                Logger.e("aaaaaaaa", "----" + mParams.toString() );

                // Stores this request's parameter hash in the inherited mHashCode before the call
                // is made.
                mHashCode = mParams.hashCode();
                HttpTool.getInstance(mContext).codeDecode(mParams, new CallBack<BatteryBean>() {
                    @Override
                    public void callAllResorces(@Nullable BatteryBean response, final String errmsg, final int code, final boolean success) {
                        super.callAllResorces(response, errmsg, code, success);
                        // Recognition restarts on every reply before the outcome is checked; only
                        // the success path then calls finish().
                        myQrView.startSpotDelay(500);
                        // Only code 1 counts as success; any other code shows the server's errmsg
                        // as a warning and keeps scanning.
                        if (code != 1 ) {   RxToast.warning( errmsg ); }
                        else {
                            if (response != null ){
                                decodeResponse = response;
                                if( decodeResponse != null ){
                                    RxToast.success( "检测成功" );
                                    // The JSON combines default_battery as mcca, battery_type as
                                    // type, powerVoltage as mah, and the decoded reply as data.
                                    BatteryJsonBean json = new BatteryJsonBean();
                                    json.setMcca( default_battery );
                                    json.setType( battery_type );
                                    json.setMah( powerVoltage );
                                    json.setData( decodeResponse );
                                    String jsonStr = new Gson().toJson( json );
                                    // A checked battery writes battery_new_json and an unchecked
                                    // one writes battery_old_json; the other slot is left as it
                                    // was.
                                    if( battery_isCheck == true){
                                        MyConstants.battery_new_json = jsonStr;
                                        isCheckType = 1048547;
                                    } else {
                                        MyConstants.battery_old_json = jsonStr;
                                        isCheckType = 1048546;
                                    }
                                    finish();
                                }
                            } else { RxToast.warning( errmsg ); }
                        }
                    }

                });
                break;

            // Other types, including 1048549, ignore a non-empty result.
            default:
                break;
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera errors are only logged; no message is shown and the screen stays open.
        Logger.e("scan fail 打开相机出错");
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the screen directly with finish().
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the screen reopens the preview that onStop
        // closed.
        myQrView.startCamera(); // 打开后置摄像头预览，但是并未开始识别
        myQrView.showScanRect(); // 显示扫描框
    }

    @Override
    protected void onStop() {
        // The camera is released before super.onStop runs.
        myQrView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity's own teardown.
        myQrView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the scan box again after any returned result; requestCode and resultCode are not
        // checked.
        myQrView.showScanRect(); // 显示扫描框
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent rEvent) {
    }
}
