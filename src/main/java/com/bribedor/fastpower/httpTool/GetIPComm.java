package com.bribedor.fastpower.httpTool;

import android.content.Context;

import com.bribedor.fastpower.myokgo.IPManager;

import java.net.InetAddress;

/**
 * 获取设备ip地址
 */
public class GetIPComm {

    /**
     * The device's IPv4 address as text, "" when it has none.
     */
    public static String getIPAddress(Context context) {
        InetAddress address = IPManager.getInstance().getLocalAddress();
        return address == null ? "" : address.getHostAddress();
    }
}
