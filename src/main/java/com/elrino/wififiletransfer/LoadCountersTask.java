/*
 * Restores the click counters into MainActivity's static fields on a thread started by
 * loadCounters: the rate counter comes from the private named preferences file, and the advert
 * reach and counter come from the default preferences.
 */
package com.elrino.wififiletransfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class LoadCountersTask implements Runnable {

    final MainActivity activity;

    LoadCountersTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = activity.getSharedPreferences("com.elrino.wififiletransfer", Context.MODE_PRIVATE);
        MainActivity.redirectRateCounter = prefs.getInt("_redirectratepagecounter", 0);

        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // With no saved reach, advertCounterMax (4) is used, so a fresh install shows its first
        // advert on the fifth counted call.
        MainActivity.advertCounterReach = prefs.getInt("_advertCounterReach", MainActivity.advertCounterMax);
        MainActivity.advertCounter = prefs.getInt("_advertCounter", 0);
    }

}
