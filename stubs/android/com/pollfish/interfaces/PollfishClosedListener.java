// Stand-in for Pollfish's PollfishClosedListener; no survey service is reached.
package com.pollfish.interfaces;

public interface PollfishClosedListener {
	void onPollfishClosed();
}
