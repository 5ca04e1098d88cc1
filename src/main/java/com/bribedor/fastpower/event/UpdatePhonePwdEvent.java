/*
 * Carries a flag with either a check code and phone number, or a password and its repeat; the
 * flag-only constructor sets neither pair.
 */
package com.bribedor.fastpower.event;

public class UpdatePhonePwdEvent {
    public String checkCode ;
    public String phone ;
    public String pwd ;
    public String pwd2 ;
    public int flag ;

    public UpdatePhonePwdEvent(int flag, CharSequence checkCode, String phone) {
        // The CharSequence is turned into a String here, so a null checkCode throws
        // NullPointerException.
        this.checkCode = checkCode.toString();
        this.phone = phone;
        this.flag = flag;
    }
    /**
     * Sets the two passwords; checkCode and phone stay null.
     */
    public UpdatePhonePwdEvent(int flag, String pwd, String pwd2) {
        this.pwd = pwd;
        this.pwd2 = pwd2;
        this.flag = flag;
    }
    public UpdatePhonePwdEvent(int flag) {
        this.flag = flag;
    }
}
