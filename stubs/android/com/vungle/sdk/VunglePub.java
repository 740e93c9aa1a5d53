// Stand-in for the Vungle SDK; no ad service is reached, so displayAdvert() shows nothing.
package com.vungle.sdk;

public final class VunglePub {
	private VunglePub() {
	}

	public static void displayAdvert() {
	}
}
