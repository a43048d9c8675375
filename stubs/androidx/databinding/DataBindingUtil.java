package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Data Binding runtime's entry point; see README. Binding classes are found
 * through the project's DataBinderMapperImpl.
 */
public final class DataBindingUtil {

    private static final DataBinderMapperImpl MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** Sets the activity's content to the layout and binds it; null for a non-binding layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Binds only the content's first child, unlike the library, which binds every view the
        // layout added, as a merge layout adds several.
        return (T) MAPPER.getDataBinder(content.getChildAt(0), layoutId);
    }

    /** Binds an inflated binding layout, found by its root's "layout/..." tag. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? MAPPER.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        return (T) MAPPER.getDataBinder(root, layoutId);
    }

    /** Inflates the layout and binds it; null for a non-binding layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate returns the parent; the new root is its last child.
        View root = parent != null && attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return (T) MAPPER.getDataBinder(root, layoutId);
    }
}
