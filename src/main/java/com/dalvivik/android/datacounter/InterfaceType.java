/*
 * Each constant's toString gives a one-letter code, the form DatabaseHelper stores.
 */
package com.dalvivik.android.datacounter;

public enum InterfaceType {
	CELL {
		@Override
		public String toString() {
			return "c";
		}
	},
	TETHERING {
		@Override
		public String toString() {
			return "t";
		}
	},
	WIFI {
		@Override
		public String toString() {
			return "w";
		}
	}
}
