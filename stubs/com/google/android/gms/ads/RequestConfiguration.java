package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's request configuration (no network); see README. */
public final class RequestConfiguration {

    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    /** The highest ad content rating allowed; "" when none is set. */
    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    /** A builder that starts from this configuration's values. */
    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating);
    }

    /** Builds a request configuration. */
    public static final class Builder {

        private String maxAdContentRating = "";

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
