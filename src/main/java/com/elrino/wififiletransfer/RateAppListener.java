package com.elrino.wififiletransfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

class RateAppListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	RateAppListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {

			Uri marketUri = Uri
					.parse("market://details?id="
							+ this.activity.getApplicationContext()
									.getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			// Needed because the intent is started from the application context, not from an
			// activity.
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.d("showRateDialogBox", "redirect" + marketUri.toString());
			this.activity.getApplicationContext().startActivity(marketIntent);

		} catch (Exception e) {
			// Reached, for example, when no app handles the market link; the prompt then just
			// closes.
			Log.e("showRateDialogBox", "App not found " + e.getMessage());
		}
	}

}
