// Stand-in for Pollfish's PollfishSurveyCompletedListener; no survey service is reached.
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
	void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice);
}
