/*
 * Carries whether a refresh succeeded, as one boolean set at construction.
 */
package com.bribedor.fastpower.event;

public class TicketRefreshEvent {

    public boolean success;

    public TicketRefreshEvent(boolean success) {
        this.success = success;
    }
}
