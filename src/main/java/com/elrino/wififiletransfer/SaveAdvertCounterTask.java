/*
 * Writes the static advertCounter to the default preferences under "_advertCounter", where
 * LoadCountersTask reads it back; saveAdvertCounter runs it on a new thread, so the synchronous
 * commit stays off the caller.
 */
package com.elrino.wififiletransfer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SaveAdvertCounterTask implements Runnable {

    final MainActivity activity;

    SaveAdvertCounterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor_prefs = PreferenceManager
                .getDefaultSharedPreferences(
                        activity.getApplicationContext())
                .edit();

        editor_prefs.putInt("_advertCounter", MainActivity.advertCounter);
        editor_prefs.commit();
    }

}
