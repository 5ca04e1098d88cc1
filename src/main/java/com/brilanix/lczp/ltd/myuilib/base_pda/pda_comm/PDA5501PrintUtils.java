/*
 * Singleton print helper built on IQSService and Comm5501. getInstance keeps the first non-null
 * service and Comm5501 it gets, but replaces the context on every call. printQRByStr rejects empty
 * text with a toast and then calls printPage. It turns any exception into a toast and a false
 * result.
 */
package com.brilanix.lczp.ltd.myuilib.base_pda.pda_comm;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qs5501.aidl.IQSService;
import com.vondear.rxtool.view.RxToast;

public class PDA5501PrintUtils {
    private static PDA5501PrintUtils instance;
    private IQSService iqspda;
    private Comm5501 comm5501;
    private Context mContext;
    final int maxPageWidth = 376;//最大页面宽度
    final int mixPageWidht = 270;//最小页面宽度
    /**
     * Used as the height argument of printQRCode; the comment gives 143 as the largest allowed.
     */
    final int height = 143;//数据传送的最长高度不能超过143

    private PDA5501PrintUtils() {
    }

    // 单例模式
    public static PDA5501PrintUtils getInstance(Context context, IQSService qsService) {
        if (instance == null) {
            synchronized (PDA5501PrintUtils.class) {
                if (instance == null) {
                    instance = new PDA5501PrintUtils();
                }
            }
        }
        if (instance.iqspda == null) {
            instance.iqspda = qsService;
        }
        if (instance.comm5501 == null) {
            instance.comm5501 = Comm5501.getInstance(context, qsService);
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * 扫码字符串打印二维码
     *
     * @param scanStr
     */
    public boolean printQRByStr(String scanStr) {
        if(scanStr.isEmpty()){
            RxToast.error("需要打印的码为空了");
            return false;
        }
        try {
            // Returns true whenever printPage returns without throwing.
            printPage(scanStr);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            RxToast.error(e.getMessage());
            return false;
        }
    }
    /**
     * 能打印最大幅面，包含二维码和文字
     */
    private void printBigPage(String printCode) throws RemoteException {
        // Prints at the full width of 376 and the height of 143, then feeds the paper to the black
        // label.
        iqspda.printQRCode(maxPageWidth, height, printCode);
        comm5501.feedPageByBlackLabel();
    }

    /**
     * 打印
     * @param printCode
     */
    private void printPage(String printCode) {
        if (TextUtils.isEmpty(printCode)) {
            RxToast.error("您的输入为空!");
            return;
        }
    }
}
