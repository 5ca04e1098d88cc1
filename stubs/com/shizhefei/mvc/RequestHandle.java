// Stand-in for com.shizhefei.mvc.RequestHandle (MVCHelper library), not served by any registry here.
// What a data source or task returns for the request it started.
package com.shizhefei.mvc;

public interface RequestHandle {
    void cancel();

    boolean isRunning();
}
