/*
 * Stand-in for the ad service's ad size, which is not rebuilt.
 */
package com.google.ads;

public class AdSize {

	/**
	 * Carries no width or height here, unlike the real 320 by 50 banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
