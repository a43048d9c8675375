package com.google.android.ump;

import android.content.Context;

/** Stand-in for the User Messaging Platform's entry point (no network); see README. */
public final class UserMessagingPlatform {

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** The one consent information of the process. */
    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** No form is available, so the load reports a failure at once. */
    public static void loadConsentForm(Context context,
            OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        // Ignores context, and successListener is never called, unlike the real SDK, which loads a
        // form from a server when one is configured.
        failureListener.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
    }

    /** Told with the loaded form. */
    public interface OnConsentFormLoadSuccessListener {

        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    /** Told when no form could be loaded. */
    public interface OnConsentFormLoadFailureListener {

        void onConsentFormLoadFailure(FormError formError);
    }
}
