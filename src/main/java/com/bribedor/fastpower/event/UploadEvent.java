/*
 * Carries a flag with either an image path or name, or an end time as a Date; the one not given
 * stays null.
 */
package com.bribedor.fastpower.event;

import java.util.Date;

public class UploadEvent {
    public int flg ;
    public String imgPath_name ;
    public UploadEvent(int flg, String path){
        this.flg = flg;  this.imgPath_name = path;
    }

    public Date endTime ;

    public UploadEvent(int flg, Date endTime){
        this.flg = flg;  this.endTime = endTime;
    }
}
