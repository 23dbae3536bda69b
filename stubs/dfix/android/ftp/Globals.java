/*
 * Replacement for Globals of the dfix.android.ftp FTP server library, which no registry serves:
 * it keeps the application context that MainActivity.onStart hands it.
 */
package dfix.android.ftp;

import android.content.Context;

public class Globals {

	private static Context context;

	public static void setContext(Context value) {
		context = value;
	}
}
