/*
 * Stand-in for the ad service's ad view, which is not rebuilt: loading shows a placeholder, the
 * word "Advert" on a solid colour, and reports it received on the main thread. No network.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class h extends TextView implements a_2 {

	private c_2 listener;

	public h(Activity activity, g size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(c_2 listener) {
		this.listener = listener;
	}

	/** Loads the ad. */
	public void a(d_2 request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setText("Advert");
				setGravity(Gravity.CENTER);
				setTextColor(Color.BLACK);
				setBackgroundColor(0xFFFFD54F);
				setHeight(120);
				if (listener != null) {
					listener.a(h.this);
				}
			}
		});
	}

	/** Destroys the ad. */
	public void a() {
		listener = null;
	}
}
