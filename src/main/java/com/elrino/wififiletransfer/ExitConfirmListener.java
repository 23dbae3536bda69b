/*
 * Yes-button handler for the exit confirmation; it ends the app through exitApp, which finishes
 * the activity and then terminates the process.
 */
package com.elrino.wififiletransfer;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.exitApp();
	}

}
