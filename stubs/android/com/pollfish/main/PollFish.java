// Stand-in for the Pollfish survey SDK; no survey service is reached, so show() does nothing.
package com.pollfish.main;

public final class PollFish {
	private PollFish() {
	}

	public static void show() {
	}
}
