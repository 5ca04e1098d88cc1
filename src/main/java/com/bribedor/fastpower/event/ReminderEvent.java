/*
 * Carries a flag and a reminder count; the flag stays -1 and the count 0 unless given.
 */
package com.bribedor.fastpower.event;

public class ReminderEvent {

    public int flag = -1 ;
    public int reminderSize = 0 ;

    public ReminderEvent( int flag ){ this.flag = flag; }
    public ReminderEvent( int flag, int size ){ this.flag = flag; reminderSize = size ;}

}
