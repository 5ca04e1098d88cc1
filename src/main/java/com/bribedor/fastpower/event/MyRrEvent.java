/*
 * Carries an int flag and a result string, both set by its only constructor.
 */
package com.bribedor.fastpower.event;

public class MyRrEvent {
    public int flag=-1;
    public String result="";
    public MyRrEvent(int flag,String result){
        this.flag=flag;
        this.result=result;
    }
}
