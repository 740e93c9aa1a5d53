// Stands in for AndEngine's Debug: logs errors to logcat.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void e(final Throwable t) {
		Log.e("AndEngine", String.valueOf(t.getMessage()), t);
	}
}
