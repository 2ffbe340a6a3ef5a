/*
 * Stand-in for the ads SDK's load error (not to be had here): the only failure here is that no
 * ad can be served.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
