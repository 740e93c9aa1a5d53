package com.es.chat.girls.ava.joy;

import android.content.Context;
import android.widget.Toast;

/**
 * Chat helpers shared by the screens. No screen here asks for a name, so the user keeps the
 * default one; digits are allowed and the chat screen strips them before display.
 */
public class UtilsChat {
	public static String userName = "Guest";

	public static void showToastAlert(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
