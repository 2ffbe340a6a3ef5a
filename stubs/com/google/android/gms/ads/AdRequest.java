/*
 * Stand-in for the ads SDK's request (not to be had here): it carries no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
