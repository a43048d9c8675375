package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad error; see README. */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
