package com.dalromex.app;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own address, as sent with each log record.
 */
public class IPAddress {

	/**
	 * The first non-loopback address among the network interfaces: IPv4 when useIPv4 is true,
	 * IPv6 (without its zone) when it is false; an empty string when there is none.
	 */
	public String getIPAddress(boolean useIPv4) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
						String hostAddress = address.getHostAddress();
						int zone = hostAddress.indexOf('%');
						return zone < 0 ? hostAddress : hostAddress.substring(0, zone);
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
}
