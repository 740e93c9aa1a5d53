// Stand-in for Pollfish's PollfishUserNotEligibleListener; no survey service is reached.
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
	void onUserNotEligible();
}
