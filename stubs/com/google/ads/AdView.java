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

public class AdView extends TextView implements Ad {

	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the request and loads nothing, unlike the real view, which fetches an ad over the
	 * network.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setText("Advert");
				setGravity(Gravity.CENTER);
				setTextColor(Color.BLACK);
				setBackgroundColor(0xFFFFD54F);
				setHeight(120);
				if (listener != null) {
					listener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
