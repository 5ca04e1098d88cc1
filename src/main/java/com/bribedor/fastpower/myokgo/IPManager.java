package com.bribedor.fastpower.myokgo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Finds the device's own address on its networks.
 */
public class IPManager {
    private static final IPManager INSTANCE = new IPManager();

    private IPManager() {
    }

    public static IPManager getInstance() {
        return INSTANCE;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; null when there is none.
     */
    public InetAddress getLocalAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
