/*
 * Carries a single int flag chosen by the sender.
 */
package com.bribedor.fastpower.event;

public class CloseActivityEvent {
    public int flag;
    public CloseActivityEvent(int flag){this.flag=flag;}
}
