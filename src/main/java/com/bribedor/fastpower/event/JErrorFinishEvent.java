/*
 * Wraps one boolean finish value chosen by the sender.
 */
package com.bribedor.fastpower.event;

public class JErrorFinishEvent {
    public boolean finish;
    public JErrorFinishEvent(boolean finish){this.finish=finish;}
}
