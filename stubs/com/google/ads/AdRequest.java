/*
 * Stand-in for the ad service's ad request, which is not rebuilt: it makes no network request.
 */
package com.google.ads;

public class AdRequest {

	/** Names the emulator as a test device. */
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** The stand-in has no use for it. */
	public void addTestDevice(String testDevice) {
	}

	/*
	 * Stand-in for the ad service's error code, which is not rebuilt: the stand-in never fails.
	 */
	public enum ErrorCode {
	}
}
