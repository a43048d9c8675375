package com.google.android.ump;

/** Stand-in for the User Messaging Platform's consent request parameters (no network); see README. */
public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /** Builds consent request parameters. */
    public static final class Builder {

        /**
         * Lacks the real Builder's setters, such as setTagForUnderAgeOfConsent.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
