/*
 * At process start, initializes Parse with an application id and client key, then saves this
 * device's installation record in the background.
 */
package com.es.chat.girls.ava.joy;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class ApplicationClass extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");

		ParseInstallation.getCurrentInstallation().saveInBackground();
	}
}
