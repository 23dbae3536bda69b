/*
 * Stand-in for the ad service's ad request, which is not rebuilt: it makes no network request.
 */
package com.google.ads;

public class d_2 {

	/** Names the emulator as a test device. */
	public static final String a_3 = "TEST_EMULATOR";

	/** Adds a test device; the stand-in has no use for it. */
	public void a(String testDevice) {
	}
}
