package com.google.android.ump;

/** Stand-in for the User Messaging Platform's form error; see README. */
public class FormError {

    /**
     * Public fields replace the real getErrorCode and getMessage.
     */
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
