package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad load error; see README. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
