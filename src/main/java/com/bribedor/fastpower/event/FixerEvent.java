/*
 * Carries a flag with at most one payload: an Installer, an UploadFile or a path string. Fields a
 * constructor skips stay null, and backQrPath stays an empty string. No constructor sets params,
 * so it stays null unless assigned directly.
 */
package com.bribedor.fastpower.event;

import com.bribedor.fastpower.models.bean.Installer;
import com.bribedor.fastpower.models.bean.UploadFile;

import org.apache.http.params.HttpParams;

public class FixerEvent {
    public UploadFile uploadFile;
    public Installer installer;
    public String backQrPath="";
    public HttpParams params;
    public int flag = -1;

    public FixerEvent(int flag) {
        this.flag = flag;
    }

    public FixerEvent(int flag, Installer installer) {
        this.flag = flag;
        this.installer = installer;
    }

    public FixerEvent(int flag, UploadFile uploadFile) {
        this.flag = flag;
        this.uploadFile = uploadFile;
    }

    public FixerEvent(int flag, String backQrPath) {
        this.flag = flag;
        this.backQrPath = backQrPath;
    }
}
