/*
 * Stores the address of the chosen stream in a private preferences file, which the tests read back
 * under the same file name and key.
 */
package com.calderex.praia;

import android.content.Context;
import android.content.SharedPreferences;

// Remembers the address of the stream being played.
public class Session {

	static final String PREFS_NAME = "session";
	static final String KEY_STREAM = "usename";

	private final SharedPreferences prefs;

	public Session(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setStreamUri(String uri) {
		// apply writes to disk in the background, but later reads from the same preferences see
		// the new value at once.
		prefs.edit().putString(KEY_STREAM, uri).apply();
	}
}
