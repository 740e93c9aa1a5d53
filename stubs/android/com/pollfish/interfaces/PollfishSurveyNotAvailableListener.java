// Stand-in for Pollfish's PollfishSurveyNotAvailableListener; no survey service is reached.
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
	void onPollfishSurveyNotAvailable();
}
