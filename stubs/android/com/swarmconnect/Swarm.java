// Stand-in for the Swarm game-services SDK; no service is reached, so these do nothing.
package com.swarmconnect;

import android.app.Activity;

public final class Swarm {
	private Swarm() {
	}

	public static void setActive(Activity activity) {
	}

	public static void setInactive(Activity activity) {
	}
}
