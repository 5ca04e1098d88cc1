// Stand-in for cn.finalteam.okhttpfinal.FileDownloadCallback (OkHttpFinal), not served by any registry here.
// HttpRequest.download calls one of these on the main thread when the download ends.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    /** The whole file has been written to its target. */
    public void onDone() {
    }

    /** The download failed; no target file was left behind. */
    public void onFailure() {
    }
}
