/*
 * Carries a flag, an order id, an Installer list and a detail marker. With the one-argument
 * constructor orderId stays an empty string rather than null, installers stays null and isDetail
 * false; the three-argument form also leaves isDetail false.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.Installer;

import java.util.ArrayList;

public class ChangeServerEvent {
    public int flag=-1;
    public String orderId="";
    public ArrayList<Installer> installers;
    public boolean isDetail;
    public ChangeServerEvent(int flag){this.flag=flag; }
    public ChangeServerEvent(int flag, String orderId, ArrayList<Installer> installers) {
        this.flag = flag;
        this.orderId = orderId;
        this.installers = installers;
    }
    public ChangeServerEvent(int flag,String orderId,ArrayList<Installer> installers,boolean isDetail){
        this.flag=flag;
        this.orderId=orderId;
        this.installers=installers;
        this.isDetail=isDetail;
    }
}
