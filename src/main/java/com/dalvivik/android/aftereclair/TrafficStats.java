/*
 * Exposes the platform's mobile-network received and sent byte counts through two static methods.
 */
package com.dalvivik.android.aftereclair;

public class TrafficStats {

	public static long getMobileReceivedBytes() {
		return android.net.TrafficStats.getMobileRxBytes();
	}
	
	public static long getMobileSentBytes() {
		return android.net.TrafficStats.getMobileTxBytes();
	}
	
}
