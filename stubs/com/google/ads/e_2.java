/*
 * Stand-in for the ad service's error code, which is not rebuilt: the stand-in never fails.
 */
package com.google.ads;

public class e_2 {
}
