package com.bribedor.fastpower.base;

import com.shizhefei.mvc.RequestHandle;

/**
 * Handle of a request sent through okhttpfinal. The request runs to its end on its own, so
 * cancelling only marks the handle as no longer running.
 */
public class OKHttpRequestHandle implements RequestHandle {
    private volatile boolean running = true;

    @Override
    public void cancel() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
