/*
 * Carries a flag and, with the second constructor, a list of Installer entries; otherwise
 * installers stays null.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.Installer;

import java.util.ArrayList;

public class ChangeFixerEvent {
    public ArrayList<Installer> installers;
    public int flag=-1;
    public ChangeFixerEvent(int flag){
        this.flag=flag;
    }
    public ChangeFixerEvent(int flag,ArrayList<Installer> installers){
        this.flag=flag;
        this.installers=installers;
    }
}
