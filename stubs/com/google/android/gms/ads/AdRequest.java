package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad request (no network); see README. */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an ad request. */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
