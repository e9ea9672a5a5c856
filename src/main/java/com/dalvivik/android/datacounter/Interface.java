/*
 * Pairs a network interface name with its InterfaceType in a mutable holder.
 */
package com.dalvivik.android.datacounter;

public class Interface {
	public String name;
	public InterfaceType type;
	
	public Interface(String name, InterfaceType type) {
		this.name = name;
		this.type = type;
	}
}
