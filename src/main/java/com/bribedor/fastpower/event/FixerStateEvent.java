/*
 * Carries a single int flag, -1 only before the constructor sets it.
 */
package com.bribedor.fastpower.event;

public class FixerStateEvent {
    public int flag=-1;
    public FixerStateEvent(int flag){this.flag=flag;}
}
