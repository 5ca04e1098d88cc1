/*
 * Carries a flag with either an error code or a user name; unset fields stay -1 or null, and no
 * constructor sets userId.
 */
package com.bribedor.fastpower.event;

public class AliasEvent {
    public AliasEvent(int flag,int errorCode){
        this.flag=flag;
        this.errorCode=errorCode;
    }
    public AliasEvent(int flag,String userName){
        this.flag=flag;
        this.userName=userName;
    }
    public int flag=-1;
    public int errorCode=-1;
    public String  userName;
    public Integer userId;
}
