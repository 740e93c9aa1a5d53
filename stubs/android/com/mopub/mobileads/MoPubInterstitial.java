// Stand-in for MoPub's MoPubInterstitial; no ad service is reached, so show() shows nothing.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
	private String keywords;

	public MoPubInterstitial(Activity activity, String adUnitId) {
	}

	/**
	 * The listener is dropped, so nothing is ever called back, unlike MoPub, which reports loads,
	 * failures and dismissals to it.
	 */
	public void setInterstitialAdListener(InterstitialAdListener listener) {
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getKeywords() {
		return keywords;
	}

	public void show() {
	}

	public void destroy() {
	}

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}
}
