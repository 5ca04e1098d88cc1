// Stand-in for com.shizhefei.task.TaskHelper (MVCHelper library), not served by any registry here.
// Runs IAsyncTasks and reports each one's start and end to its ICallback on the main thread.
package com.shizhefei.task;

import android.os.Handler;
import android.os.Looper;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.HashMap;
import java.util.Map;

public class TaskHelper<BASE_DATA> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, RequestHandle> running = new HashMap<>();
    private boolean destroyed;

    public TaskHelper() {
    }

    public <DATA> RequestHandle execute(final IAsyncTask<DATA> task, final ICallback<DATA> callback) {
        final Object key = new Object();
        callback.onPreExecute(task);
        ResponseSender<DATA> sender = new ResponseSender<DATA>() {
            @Override
            public void sendData(DATA data) {
                done(key, task, callback, Code.SUCCESS, null, data);
            }

            @Override
            public void sendError(Exception exception) {
                done(key, task, callback, Code.EXCEPTION, exception, null);
            }
        };
        running.put(key, null);
        try {
            RequestHandle h = task.execute(sender);
            if (running.containsKey(key)) running.put(key, h);
            return h;
        } catch (Exception e) {
            done(key, task, callback, Code.EXCEPTION, e, null);
            return null;
        }
    }

    /** Cancels the running tasks; their callbacks are not called any more. */
    public void destroy() {
        destroyed = true;
        for (RequestHandle h : running.values()) if (h != null) h.cancel();
        running.clear();
    }

    private <DATA> void done(final Object key, final Object task, final ICallback<DATA> callback,
                             final Code code, final Exception e, final DATA data) {
        Runnable r = () -> {
            if (destroyed || !running.containsKey(key)) return; // destroyed, or already reported
            running.remove(key);
            callback.onPostExecute(task, code, e, data);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler.post(r);
    }
}
