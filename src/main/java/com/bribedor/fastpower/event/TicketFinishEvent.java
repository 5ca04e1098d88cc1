/*
 * Carries one boolean, stored as finish from the success argument.
 */
package com.bribedor.fastpower.event;

public class TicketFinishEvent {

    public boolean finish;

    public TicketFinishEvent(boolean success) {
        this.finish = success;
    }
}
