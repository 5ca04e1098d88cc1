/*
 * Wraps one boolean success value chosen by the sender.
 */
package com.bribedor.fastpower.event;

public class EvaRefreshEvent {
    public boolean success;
    public EvaRefreshEvent(boolean success){this.success=success;}
}
