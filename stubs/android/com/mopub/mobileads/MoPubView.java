// Stand-in for MoPub's banner MoPubView; no ad service is reached, so a load shows nothing.
package com.mopub.mobileads;

import android.content.Context;

public class MoPubView {
	public MoPubView(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd() {
	}
}
