package androidx.databinding;

import android.view.View;

/** Stand-in for the Data Binding runtime's base binding; see README. */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        return root;
    }
}
