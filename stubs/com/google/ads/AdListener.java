/*
 * Stand-in for the ad service's ad listener, which is not rebuilt: the callbacks that
 * MainActivity implements.
 */
package com.google.ads;

public interface AdListener {

	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	/** The ad opened a full screen. */
	void onPresentScreen(Ad ad);

	/** The full screen was closed. */
	void onDismissScreen(Ad ad);

	/** The ad left the app. */
	void onLeaveApplication(Ad ad);
}
