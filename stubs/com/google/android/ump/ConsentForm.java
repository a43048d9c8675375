package com.google.android.ump;

import android.app.Activity;

/** Stand-in for the User Messaging Platform's consent form; see README. */
public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener listener);

    /** Told when the form is dismissed. */
    interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError formError);
    }
}
