package com.parse;

/**
 * Undoes Parse.initialize, which Parse refuses to run twice in one class loader. Robolectric
 * creates the Application (and so initializes Parse) before each test: TestApplicationClass calls this first.
 */
public final class ParseTestReset {
	private ParseTestReset() {
	}

	public static void reset() {
		// What Parse.destroy() does, less the queue's onDestroy: that fails when Robolectric has
		// not granted ACCESS_NETWORK_STATE, as the queue then never got its connectivity notifier.
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
