// Stand-in for cn.bingoogolapple.qrcode.zxing.ZXingView (bga-qrcode-zxing, not served here): the concrete
// scanner view that find_qr_layout places where the code binds the served, abstract QRCodeView. Decoding a
// camera frame needs a barcode decoder this build does not have, so no frame yields a result; a decoded text
// reaches the app through QRCodeView.Delegate.onScanQRCodeSuccess, as the scanner would deliver it.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZXingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public String processData(byte[] data, int width, int height, boolean isRetry) {
        return null;
    }
}
