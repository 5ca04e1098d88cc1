/*
 * Wraps one boolean whose meaning is set by the sender.
 */
package com.bribedor.fastpower.event;

public class ClearUserEvent {
    public boolean isClear=false;
    public ClearUserEvent(boolean isClear){this.isClear=isClear;}
}
