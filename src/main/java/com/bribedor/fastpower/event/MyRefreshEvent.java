/*
 * Carries a single int flag, -1 only before the constructor sets it.
 */
package com.bribedor.fastpower.event;

public class MyRefreshEvent {
    public int flag=-1;
    public MyRefreshEvent(int flag){this.flag=flag;}
}
