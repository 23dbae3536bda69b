/*
 * OK handler for the warning dialog built by showErrorDialog; it dismisses whatever dialog the
 * static alertDialog field currently holds.
 */
package com.elrino.wififiletransfer;

import android.content.DialogInterface;

class ErrorDialogOkListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ErrorDialogOkListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainActivity.alertDialog.dismiss();
	}

}
