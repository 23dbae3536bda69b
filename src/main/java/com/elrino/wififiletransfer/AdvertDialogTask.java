/*
 * Runnable that MainActivity posts to its handler after a short delay, so the advert dialog is
 * built and its ad is requested.
 */
package com.elrino.wififiletransfer;

class AdvertDialogTask implements Runnable {

    final MainActivity activity;

    AdvertDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAdvertDialog();
    }

}
