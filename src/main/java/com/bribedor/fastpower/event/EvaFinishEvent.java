/*
 * Wraps one boolean finish value chosen by the sender.
 */
package com.bribedor.fastpower.event;

public class EvaFinishEvent {
    public boolean finish;
    public EvaFinishEvent(boolean finish){this.finish=finish;}
}
