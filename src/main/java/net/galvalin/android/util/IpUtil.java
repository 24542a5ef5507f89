/*
 * Reports the device's IPv4 address in one of two ways: from the Wi-Fi connection info, or by
 * scanning the network interfaces for the first non-loopback IPv4 address.
 */
package net.galvalin.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpUtil {

	public static String getWifiIp(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo().getIpAddress();
		// The int holds the first octet in its low byte, so the bytes are read from low to high;
		// e.g. 0x0100A8C0 gives 192.168.0.1. Masking each shift with 0xff drops the sign bits.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/** 第一个非回环的 IPv4 地址，没有时为 null */
	public static String getLocalIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// A socket error is logged and treated like finding no address.
			Log.e("IpUtil", "getLocalIp", e);
		}
		return null;
	}
}
