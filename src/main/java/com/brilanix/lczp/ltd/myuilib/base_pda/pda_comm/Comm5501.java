/*
 * Singleton around the bound IQSService that sends raw command bytes, with two bitmap helpers.
 * getInstance replaces both context and service on every call, so the most recently connected
 * service is used. All the black-label and alignment methods go through sendCmd.
 * feedPageByBlackLabel sends the open command before its own.
 */
package com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.RemoteException;

import com.qs5501.aidl.IQSService;

public class Comm5501 {

    private static Comm5501 instance;
    private Context mContext;
    private IQSService iqspda;

    private Comm5501() {
    }

    // 单例模式
    public static Comm5501 getInstance(Context context, IQSService qsService) {
        if (instance == null) {
            synchronized (Comm5501.class) {
                if (instance == null) {
                    instance = new Comm5501();
                }
            }
        }
        instance.mContext = context;
        instance.iqspda = qsService;
        return instance;
    }

    /**
     * Scale factors are target over source size. For example, 200x100 to 100x100 gives 0.5 and
     * 1.0, and filtering is on for smoother results.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight)  {

        // 获得图片的宽高

        int width = bm.getWidth();

        int height = bm.getHeight();

        // 计算缩放比例

        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数

        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片

        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        return newbm;

    }

    /**
     * 调用IQSService的回调方法 sendCMD
     */
    public void sendCmd(byte[] buf) {
        try {
            // iqspda must first be set through getInstance; only RemoteException is caught and
            // printed here.
            iqspda.sendCMD(buf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 反馈黑标
     */
    public void calibraPage() {
        // Same behaviour as feedPageByBlackLabel.
        feedPageByBlackLabel();
    }
    /**
     * 开启黑标检索
     */
    public void openBlackLabel() {
        byte[] cmd = new byte[]{};
        sendCmd(cmd);
    }
    /**
     * 关闭黑标检索
     */
    public void closeBlackLabel() {
        byte[] cmd = new byte[]{};
        sendCmd(cmd);
    }

    /**
     * 走纸到黑标
     */
    public void feedPageByBlackLabel() {
        openBlackLabel();
        byte[] cmdByte = new byte[]{};
        sendCmd(cmdByte);
    }

    /**
     * 设置打印居右
     */
    public void setPrintAlignRight() {
        byte[] cmdByte = new byte[]{};
        sendCmd(cmdByte);
    }

    /**
     * 合并两张Bitmap为一个 战士拼接图片
     *
     * @param bitmapLeft  left
     * @param bitmapRight right
     * @return merge Bitmap
     */
    public Bitmap mergeBitmap(Bitmap bitmapLeft, Bitmap bitmapRight) {
        // The width is the sum of both widths, and the height comes from the left image only. For
        // example, 100x50 plus 80x60 gives 180x50, and the bottom 10 px of the right image are cut
        // off.
        Bitmap bitmap = Bitmap.createBitmap(bitmapLeft.getWidth() + bitmapRight.getWidth(), bitmapLeft.getHeight(), bitmapLeft.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapLeft, new Matrix(), null);
        // The right image starts at x equal to the left image's width, so the two sit side by
        // side.
        canvas.drawBitmap(bitmapRight, bitmapLeft.getWidth(), 0, null);
        return bitmap;
    }
}
