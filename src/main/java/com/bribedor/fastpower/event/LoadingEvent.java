/*
 * Carries a single int loading flag set by the constructor.
 */
package com.bribedor.fastpower.event;

public class LoadingEvent {
    public int loadingFlag=-1;
    public LoadingEvent(int loadingFlag){
        this.loadingFlag=loadingFlag;
    }
}
