// Stand-in for com.shizhefei.task.IAsyncTask (MVCHelper library), not served by any registry here.
// A one-shot request that reports through the sender.
package com.shizhefei.task;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

public interface IAsyncTask<DATA> {
    RequestHandle execute(ResponseSender<DATA> sender) throws Exception;
}
