/*
 * Carries area-selection state as a flg code plus whatever fields the chosen constructor fills.
 * There are eight constructors and each sets flg with a different subset, leaving the rest false,
 * 0 or null. Nothing records which constructor ran, so receivers must use flg to know which fields
 * are meaningful.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.Area;
import com.bribedor.fastpower.models.bean.AreaIds;
import com.bribedor.fastpower.models.bean.ChildArea;

import java.util.List;

public class AreaEvent {
    public boolean GroupClick=false;
    public Area groupBean;
    public int GroupPosition;
    public ChildArea childBean;
    public int flg;
    public boolean isSel;
    public int position;
    public String area_num;
    public String area_id;
    public List<ChildArea> results;
    public String pid;
    public AreaIds areaIds;
    public AreaEvent(int flg){
        this.flg=flg;
    }
    /**
     * Sets the selection state with area_num, area_id and a child position; GroupClick stays
     * false.
     */
    public AreaEvent(boolean isSel,int flg,String area_num,String area_id,int position){
        this.flg=flg;
        this.area_num=area_num;
        this.area_id=area_id;
        this.position=position;
        this.isSel=isSel;
    }
    /**
     * The position argument goes into GroupPosition, not position, which stays 0.
     */
    public AreaEvent(boolean GroupClick,int flg,boolean isSel,int position){
        this.GroupClick=GroupClick;
        this.flg=flg;
        this.isSel=isSel;
        this.GroupPosition=position;
    }
    public AreaEvent(int flg,AreaIds areaid){
        this.flg=flg;
        this.areaIds=areaid;
    }
    public AreaEvent(int flg,List<ChildArea> results,String pid,int position){
        this.flg=flg;
        this.results=results;
        this.pid=pid;
        this.position=position;
    }

    public AreaEvent(int flg,Area groupBean){
        this.flg=flg;
        this.groupBean=groupBean;
    }
    /**
     * Fills both the group and child beans, with their two positions.
     */
    public AreaEvent(int flg,Area groupBean,ChildArea childBean,int GroupPosition,int position){
        this.flg=flg;
        this.groupBean=groupBean;
        this.childBean=childBean;
        this.GroupPosition=GroupPosition;
        this.position=position;
    }
    public AreaEvent(int flg,Area groupBean,int GroupPosition){
        this.flg=flg;
        this.groupBean=groupBean;
        this.GroupPosition=GroupPosition;
    }
}
