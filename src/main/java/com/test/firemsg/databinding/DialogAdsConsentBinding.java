/*
 * Looks up the accept and decline buttons of the consent dialog's layout once and holds them so
 * the dialog's creator can attach click handlers.
 */
package com.test.firemsg.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.test.firemsg.R;

/**
 * Binding for layout dialog_ads_consent (the body of the ads-consent dialog).
 */
public class DialogAdsConsentBinding extends ViewDataBinding {

    public final Button acceptButton;
    public final Button declineButton;

    public DialogAdsConsentBinding(View root) {
        super(root);
        // A missing id leaves the field null, since findViewById returns null.
        acceptButton = root.findViewById(R.id.acceptButton);
        declineButton = root.findViewById(R.id.declineButton);
    }
}
