/*
 * Carries a file code and an image File; the no-argument constructor leaves them -1 and null.
 */
package com.bribedor.fastpower.event;

import java.io.File;

public class LuBanEvent {
    public LuBanEvent(){}
    public LuBanEvent(int fileCode,File imgFile){
        this.fileCode=fileCode;
        this.imgFile=imgFile;
    }
    public int fileCode=-1;
    public File imgFile;
}
