/*
 * Carries whether recording permission was granted, as one boolean set at construction.
 */
package com.bribedor.fastpower.event;

/**
 * 录音权限
 */
public class RecordEvent {
    public boolean hasPermissions = false ;

    public RecordEvent(boolean has){
        hasPermissions = has;
    }
}
