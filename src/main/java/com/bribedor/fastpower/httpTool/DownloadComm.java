/*
 * Shows an image in a zoomable dialog. A URL is treated as remote: it is cached in a folder on the
 * SD card named after the app, downloaded only when that file is missing, and shown once the
 * download finishes. Any other string is treated as a local path and is shown only if that file
 * exists. The one shared instance keeps the context from the latest getInstance call, and that
 * context builds each dialog.
 */
package com.bribedor.fastpower.httpTool;

import android.content.Context;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.bribedor.fastpower.R;
import com.vondear.rxtool.RxEncodeTool;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxui.view.dialog.RxDialogScaleView;

import java.io.File;

public class DownloadComm {
    private static DownloadComm instance = null;
    private Context mContext;
    private String saveFilePathNma = "";

    private DownloadComm() {

    }

    public static DownloadComm getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpTool.class) {
                instance = new DownloadComm();
            }
        }
        // The stored context is replaced on every call, even when the instance already exists.
        instance.mContext = context;
        return instance;
    }


    public synchronized void showSingeImage(String imageUrl) {
        RxLogTool.e(imageUrl);
        try {
            if (RxRegTool.isURL(imageUrl)) {
                // The file name is the MD5 of the URL-encoded address, so a given URL always maps
                // to the same .jpg and a second request for it skips the download.
                saveFilePathNma = RxFileTool.getSDCardPath() + mContext.getString(R.string.app_name) + "/DownTmpImage/" + MD5Coder.getMD5Code(RxEncodeTool.urlEncode(imageUrl)) + ".jpg";
                RxLogTool.e("图片地址：" + saveFilePathNma);
                final File file = new File(saveFilePathNma);
                if (file.exists()) {
                    RxLogTool.e("图片已存在，直接显示");
                    showImageDialog(saveFilePathNma);
                } else {
                    HttpRequest.download(imageUrl, file, new FileDownloadCallback() {
                        @Override
                        public void onDone() {
                            super.onDone();
                            showImageDialog(file.getPath());
                        }

                        @Override
                        public void onFailure() {
                            super.onFailure();
                            // A failed download is only logged and no dialog appears.
                            RxLogTool.e("下载失败");
                        }
                    });
                }

            } else {
                File file = new File(imageUrl);
                if (file.exists()) {
                    RxLogTool.e("图片已存在，直接显示");
                    showImageDialog(imageUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void showImageDialog(String path) {
        RxDialogScaleView rxDialogScaleView = new RxDialogScaleView(mContext);
        rxDialogScaleView.setImage(path, false);
        rxDialogScaleView.show();
    }
}
