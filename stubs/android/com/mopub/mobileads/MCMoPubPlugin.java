// Stand-in for the MobileCore plugin of MoPub; no ad service is reached, so init does nothing.
package com.mopub.mobileads;

import android.app.Activity;

import com.ironsource.mobilcore.MobileCore;

public final class MCMoPubPlugin {
	private MCMoPubPlugin() {
	}

	public static void init(Activity activity, String devHash, MobileCore.LOG_TYPE logType, MobileCore.AD_UNITS... units) {
	}
}
