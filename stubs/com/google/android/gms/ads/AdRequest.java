// Stand-in for the Google Mobile Ads request, which no registry here serves. Only the members
// this app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // Ignores the id; the real builder records it for test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
