/*
 * Finds a local IPv4 address by walking the device's network interfaces in the order the system
 * lists them, and returns the first match.
 */
package com.eldero.android.utilslibrary;

import android.app.Activity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Network text helpers.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * First IPv4 address of an active, non-loopback interface, or "" when there is none.
     */
    public static String getLocalIPAddress(Activity activity) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces() can return null when no interfaces are found, so it is
            // checked before iterating.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Interfaces that are down or loopback are skipped; with the address check below,
                // a loopback address is never returned.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are passed over, so a device with only IPv6 connectivity gets
                    // "".
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }
}
