/*
 * Stand-in for the ad service's ad listener, which is not rebuilt: the callbacks that
 * MainActivity implements.
 */
package com.google.ads;

public interface c_2 {

	/** The ad was received. */
	void a(a_2 ad);

	/** The ad failed to load. */
	void a(a_2 ad, e_2 error);

	/** The ad opened a full screen. */
	void b(a_2 ad);

	/** The full screen was closed. */
	void c(a_2 ad);

	/** The ad left the app. */
	void d(a_2 ad);
}
