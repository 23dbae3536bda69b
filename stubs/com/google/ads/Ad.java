/*
 * Stand-in for the ad service's ad, which is not rebuilt: what the listener's callbacks get.
 */
package com.google.ads;

public interface Ad {
}
