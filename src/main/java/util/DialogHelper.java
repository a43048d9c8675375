/*
 * Inflates a data binding layout, puts its root into an AlertDialog and hands both to the caller's
 * callback for wiring. The dialog is returned without being shown.
 */
package util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Builds dialogs whose content is a data-binding layout.
 */
public class DialogHelper {

    /**
     * Lets the caller wire the views of the dialog's binding.
     */
    public interface BindingCallback {
        void onBind(DialogInterface dialog, Object viewBinding);
    }

    /**
     * Builds the dialog and hands it with its binding to the callback; the caller shows it.
     */
    public static AlertDialog showBindingDialog(Activity activity, int titleRes, int layoutRes,
                                                boolean cancelable, BindingCallback callback) {
        // A null parent with attach set to false means the root gets no layout params from a
        // parent; the dialog takes it as its content view.
        ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layoutRes, null, false);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setCancelable(cancelable)
                .setView(binding.getRoot())
                .create();
        // The callback runs before the dialog is shown. The binding reaches it as Object, so the
        // callback must cast it to the binding class of layoutRes.
        callback.onBind(dialog, binding);
        return dialog;
    }
}
