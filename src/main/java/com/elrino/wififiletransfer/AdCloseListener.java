/*
 * Close-button handler for the advert dialog: it destroys the dialog's ad view first, then
 * dismisses the dialog, both through the activity.
 */
package com.elrino.wififiletransfer;

import android.view.View;

class AdCloseListener implements View.OnClickListener {

    final MainActivity activity;

    AdCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.destroyDialogAd();
        activity.dismissAdvertDialog();
    }

}
