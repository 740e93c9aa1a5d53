// Stand-in for the MobileCore SDK; no ad service is reached, so an interstitial shows nothing and calls nothing back.
package com.ironsource.mobilcore;

import android.app.Activity;

public final class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION
	}

	public enum AD_UNITS {
		ALL_UNITS
	}

	private MobileCore() {
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
	}
}
