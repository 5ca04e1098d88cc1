// Stand-in for com.shizhefei.task.ICallback (MVCHelper library), not served by any registry here.
// TaskHelper calls these on the main thread; task is the IAsyncTask that runs.
package com.shizhefei.task;

public interface ICallback<DATA> {
    void onPreExecute(Object task);

    void onProgress(Object task, int percent, long current, long total, Object extraData);

    /** code SUCCESS carries data; EXCEPTION carries the exception (which may be null). */
    void onPostExecute(Object task, Code code, Exception exception, DATA data);
}
