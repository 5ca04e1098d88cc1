/*
 * Carries an integer flag plus either a push on/off switch or a message text; whichever is not
 * given keeps its default, false or "-1".
 */
package com.bribedor.fastpower.event;

public class PushMsgEvent {
    public boolean isPush = false  ;
    public int flg ;
    public String msg = "-1";
    public PushMsgEvent(int flag, boolean _isPush){
        flg = flag; isPush = _isPush;
    }
    public PushMsgEvent(int flag, String mm){
        flg = flag; msg = mm;
    }
    public PushMsgEvent(int flag){
        flg = flag;
    }
}
