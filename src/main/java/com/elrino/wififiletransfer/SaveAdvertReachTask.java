/*
 * Writes advertCounterReach to the default preferences under "_advertCounterReach" on a thread
 * started by saveAdvertReach; resetAdCounter saves it together with the counter, so a restart
 * keeps the same threshold.
 */
package com.elrino.wififiletransfer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SaveAdvertReachTask implements Runnable {

    final MainActivity activity;

    SaveAdvertReachTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor_prefs = PreferenceManager
                .getDefaultSharedPreferences(
                        activity.getApplicationContext())
                .edit();

        editor_prefs.putInt("_advertCounterReach",
                MainActivity.advertCounterReach);
        editor_prefs.commit();
    }

}
