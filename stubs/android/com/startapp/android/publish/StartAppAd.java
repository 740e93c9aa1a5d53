// Stand-in for StartApp's StartAppAd; no ad service is reached.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}
}
