// Stand-in for com.shizhefei.mvc.ResponseSender (MVCHelper library), not served by any registry here.
// A data source or task hands its result (or error) to this, from any thread.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {
    void sendData(DATA data);

    void sendError(Exception exception);
}
