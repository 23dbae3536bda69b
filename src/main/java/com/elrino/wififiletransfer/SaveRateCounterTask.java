/*
 * Saves redirectRateCounter under "_redirectratepagecounter" in the private named preferences file
 * that LoadCountersTask reads, on a thread started by saveRateCounter.
 */
package com.elrino.wififiletransfer;

import android.content.Context;
import android.content.SharedPreferences;

class SaveRateCounterTask implements Runnable {

    final MainActivity activity;

    SaveRateCounterTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = activity.getSharedPreferences("com.elrino.wififiletransfer", Context.MODE_PRIVATE).edit();
        editor.putInt("_redirectratepagecounter", MainActivity.redirectRateCounter);
        editor.commit();
    }

}
