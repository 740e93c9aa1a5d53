// Stand-in for MobileCore's CallbackResponse; no ad service is reached, so it is never called.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	void onConfirmation(TYPE type);

	enum TYPE {
	}
}
