/*
 * Carries a flag and an optional Class; the one-argument form leaves currentClass null.
 */
package com.bribedor.fastpower.event;

public class LoginEvent {
    public int flag;
    public Class<?> currentClass;
    public LoginEvent(int flag){this.flag=flag;}
    public LoginEvent(int flag,Class<?> currentClass){
        this.flag=flag;
        this.currentClass=currentClass;
    }
}
