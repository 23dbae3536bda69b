/*
 * No-button handler for the exit confirmation; it does nothing, so the dialog just closes and the
 * server keeps running.
 */
package com.elrino.wififiletransfer;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
