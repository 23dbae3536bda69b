/*
 * Carries a view id and the value to apply; run hands them to UiUpdateRunnable through
 * runOnUiThread, which runs it at once when already on the UI thread.
 */
package com.elrino.wififiletransfer;

public class UiUpdateTask implements Runnable {

    public int viewId;
    public Object value;
    final MainActivity activity;

    public UiUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiUpdateRunnable(this));
    }

}
