/*
 * Runnable posted with a 500 ms delay by scheduleBannerAd, so the activity loads its banner ad
 * later.
 */
package com.elrino.wififiletransfer;

class DelayedBannerAdTask implements Runnable {

	final MainActivity activity;

	DelayedBannerAdTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadBannerAd();
	}

}
