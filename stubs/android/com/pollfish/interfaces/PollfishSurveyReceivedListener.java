// Stand-in for Pollfish's PollfishSurveyReceivedListener; no survey service is reached.
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
	void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);
}
