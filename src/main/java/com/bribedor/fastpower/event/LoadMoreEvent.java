/*
 * Wraps one boolean isMore value chosen by the sender.
 */
package com.bribedor.fastpower.event;

public class LoadMoreEvent {
    public boolean isMore;
    public LoadMoreEvent(boolean isMore){this.isMore=isMore;}
}
