// Stand-in for MoPub's MoPubErrorCode; no ad service is reached.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
