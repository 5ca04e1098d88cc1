/*
 * Carries a flag and an optional info string, which stays null with the one-argument constructor.
 */
package com.bribedor.fastpower.event;

public class MyHtmlEvent {
    public int flag;
    public String info;
    public MyHtmlEvent(int flag,String info){
        this.flag=flag;
        this.info=info;
    }
    public MyHtmlEvent(int flag){
        this.flag=flag;
    }
}
