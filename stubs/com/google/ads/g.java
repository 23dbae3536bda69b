/*
 * Stand-in for the ad service's ad size, which is not rebuilt: b is the banner.
 */
package com.google.ads;

public class g {

	public static final g b = new g();
}
