/*
 * Wraps one PersonInfo value passed straight through to receivers.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.PersonInfo;

public class LoadPersonEvent {
    public PersonInfo personInfo;
    public LoadPersonEvent(PersonInfo personInfo){this.personInfo=personInfo;}
}
