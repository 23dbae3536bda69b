package com.elrino.wififiletransfer;

import android.content.DialogInterface;

/**
 * Shown once, since the rate counter has already passed the limit.
 */
class RateDeclineListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	RateDeclineListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NOTHING GOING TO HAPPEN WHEN CLICKED ON IT
	}

}
