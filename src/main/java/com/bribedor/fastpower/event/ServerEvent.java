/*
 * Carries one refresh flag, which is -1 until the constructor sets it.
 */
package com.bribedor.fastpower.event;

public class ServerEvent {
    /** 回调刷新 */
    public int flag = -1 ;
    public ServerEvent( int flag ){ this.flag = flag; }

}
