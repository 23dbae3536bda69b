/*
 * Forwards each selection in the folder spinner to MainActivity.setChrootDir, passing the picked
 * position and the item's text, and does nothing when the selection is cleared.
 */
package com.elrino.wififiletransfer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the folder picked in spinner_chdir to setChrootDir.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	SpinnerSelectionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.setChrootDir(position, parent.getItemAtPosition(position).toString());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
