/*
 * Maps each data binding layout id to the binding class built over its root, and each root tag to
 * its layout id. The two switches must list the same five layouts, so a layout added to one needs
 * a case in the other. Two of the bindings share the simple name MainActivityBinding, so both are
 * written with their full package.
 */
package androidx.databinding;

import android.view.View;

import com.test.firemsg.R;

/**
 * The project's layout-to-binding mapping: which binding class belongs to each data binding
 * layout, and which layout a root view's "layout/..._0" tag names.
 */
public class DataBinderMapperImpl {

    /** The binding of the given layout over its inflated root; null for a non-binding layout. */
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        // Every call builds a new binding, and with it a fresh set of view lookups over root.
        switch (layoutId) {
            case R.layout.activity_main:
                return new binding.MainActivityBinding(root);
            case R.layout.activity_game:
                return new binding.GameActivityBinding(root);
            case R.layout.item_music:
                return new binding.ItemMusicBinding(root);
            case R.layout.main_activity:
                return new com.test.firemsg.databinding.MainActivityBinding(root);
            case R.layout.dialog_ads_consent:
                return new com.test.firemsg.databinding.DialogAdsConsentBinding(root);
            default:
                return null;
        }
    }

    /** The layout whose root carries this tag; 0 for an unknown tag. */
    public int getLayoutId(String tag) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_game_0":
                return R.layout.activity_game;
            case "layout/item_music_0":
                return R.layout.item_music;
            case "layout/main_activity_0":
                return R.layout.main_activity;
            case "layout/dialog_ads_consent_0":
                return R.layout.dialog_ads_consent;
            default:
                return 0;
        }
    }
}
