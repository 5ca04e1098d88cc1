// Stand-in for cn.finalteam.okhttpfinal.HttpRequest (OkHttpFinal), not served by any registry here.
// Real requests through OkHttp 3; every callback method runs on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    /**
     * The timeouts here are fixed and nothing else is added to a request, whereas the real
     * OkHttpFinal builds its client, timeouts and common headers and params from the configuration
     * given to OkHttpFinal at start-up.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static Handler mainHandler;

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (HttpRequest.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    /** POSTs the params (multipart form) to url and reports to the callback; a null callback only sends. */
    public static void post(String url, RequestParams params, final BaseHttpRequestCallback callback) {
        final BaseHttpRequestCallback cb = callback != null ? callback : new BaseHttpRequestCallback();
        Request request;
        try {
            request = new Request.Builder().url(url)
                    .post((params == null ? new RequestParams() : params).toBody()).build();
        } catch (RuntimeException e) { // malformed url or unreadable file
            onMain(() -> {
                cb.onStart();
                cb.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, String.valueOf(e.getMessage()));
                cb.onFinish();
            });
            return;
        }
        onMain(cb::onStart);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final int code = e instanceof SocketTimeoutException
                        ? BaseHttpRequestCallback.ERROR_RESPONSE_TIMEOUT : BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN;
                onMain(() -> {
                    cb.onFailure(code, String.valueOf(e.getMessage()));
                    cb.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                onMain(() -> {
                    if (response.isSuccessful()) cb.onResponse(response, body, response.headers());
                    else cb.onFailure(response.code(), response.message());
                    cb.onFinish();
                });
            }
        });
    }

    /** GETs url into target (through a temporary file, so target only appears once complete). */
    public static void download(String url, final File target, final FileDownloadCallback callback) {
        final FileDownloadCallback cb = callback != null ? callback : new FileDownloadCallback();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            onMain(cb::onFailure);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(cb::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File tmp = new File(target.getPath() + ".tmp");
                boolean ok = false;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        File dir = target.getAbsoluteFile().getParentFile();
                        if (dir != null) dir.mkdirs();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                        }
                        ok = tmp.renameTo(target);
                    }
                } catch (IOException e) {
                    ok = false;
                } finally {
                    response.close();
                    if (!ok) tmp.delete();
                }
                onMain(ok ? cb::onDone : cb::onFailure);
            }
        });
    }
}
