package com.es.chat.girls.ava.joy;

import com.parse.ParseTestReset;

/**
 * Robolectric runs this in place of ApplicationClass, for every test: it first undoes the previous
 * test's Parse.initialize, which Parse refuses to run twice in one class loader.
 */
public class TestApplicationClass extends ApplicationClass {
	@Override
	public void onCreate() {
		ParseTestReset.reset();
		super.onCreate();
	}
}
