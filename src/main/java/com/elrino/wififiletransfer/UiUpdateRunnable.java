/*
 * Applies one UiUpdateTask to the activity's views on the UI thread, choosing the change by the
 * task's viewId. The URL view gets the task's value as text. The start button gets the value as a
 * string resource id, and serverRunning sets its selected state, the folder spinner's enabled
 * state and the URL views' visibility.
 */
package com.elrino.wififiletransfer;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

class UiUpdateRunnable implements Runnable {

    final UiUpdateTask task;

    UiUpdateRunnable(UiUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (R.id.m_txtview_url == this.task.viewId) {
                TextView url_view = (TextView) this.task.activity.findViewById(this.task.viewId);
                url_view.setText((String) this.task.value);
            }
            if (R.id.m_button_start == this.task.viewId) {
                Button button_start = (Button) this.task.activity.findViewById(this.task.viewId);
                // The value may be an Integer resource id or its text; toString then valueOf turns
                // either into the id, for example R.string.button_title_stop.
                button_start.setText(Integer
                        .valueOf(this.task.value.toString()));
                button_start.setSelected(MainActivity.serverRunning);
                Spinner spinner = (Spinner) this.task.activity.findViewById(R.id.spinner_chdir);
                spinner.setEnabled(!MainActivity.serverRunning);
                TextView info_view = (TextView) this.task.activity.findViewById(R.id.m_txtview_info_url);
                info_view
                        .setVisibility((MainActivity.serverRunning) ? View.VISIBLE
                                : View.INVISIBLE);
                TextView url_view = (TextView) this.task.activity.findViewById(R.id.m_txtview_url);
                url_view
                        .setVisibility((MainActivity.serverRunning) ? View.VISIBLE
                                : View.INVISIBLE);
            }
        } catch (Exception ex) {
            // Any other viewId changes nothing; a missing view or a value of the wrong type ends
            // up here and is logged.
            Log.d("UIthread Error - ", ex.getMessage());
        }
    }

}
