/*
 * Pairs a BaseApiResponse with an integer request hash and a QR marker; hashCode stays -1 and isQR
 * false unless a constructor sets them.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.httpTool.Model.BaseApiResponse;

public class ResponseEvent {
    public BaseApiResponse mResponse;
    public int hashCode = -1 ;
    public boolean isQR = false;

    public ResponseEvent(int hashcode, BaseApiResponse response) {
        hashCode = hashcode ;
        mResponse = response;
    }

    /**
     * isQR is a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public ResponseEvent(int hashcode, BaseApiResponse response, Boolean isQR) {
        hashCode = hashcode ;
        this.isQR = isQR;
        mResponse = response;

    }
}
