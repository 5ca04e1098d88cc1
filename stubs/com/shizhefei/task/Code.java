// Stand-in for com.shizhefei.task.Code (MVCHelper library), not served by any registry here.
// How a task ended, as passed to ICallback.onPostExecute.
package com.shizhefei.task;

public enum Code {
    SUCCESS, EXCEPTION
}
