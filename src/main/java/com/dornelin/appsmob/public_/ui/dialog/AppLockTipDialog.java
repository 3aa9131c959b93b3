/*
 * Shows a full-width tip dialog whose button opens the usage access settings screen, and which
 * closes only once access is no longer restricted. The constructor builds an AppLockHelper from
 * the owning activity and its runtime class, and the dialog's bottom button hands off to that
 * helper. tryClose is called from outside. It stops the helper before it checks
 * ActivityUtils.isAccessRestricted, so the helper is stopped even when the dialog stays open.
 */
package com.dornelin.appsmob.public_.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.permission.AppLockHelper;
import com.dornelin.appsmob.public_.utils.common.ActivityUtils;

public class AppLockTipDialog extends Dialog implements DialogInterface.OnCancelListener,
        View.OnClickListener {

    /**
     * Holds the activity used for both the restriction check and the toast in tryClose, which does
     * nothing while this is null.
     */
    private Activity activity;
    private TextView confirmButton;
    private AppLockHelper lockTipHelper;

    public AppLockTipDialog(Activity context) {
        super(context, R.style.bt_dialog);
        activity = context;
        // The helper receives the activity and its concrete class, not a fixed class.
        lockTipHelper = new AppLockHelper(
                context, context.getClass());
        setContentView(R.layout.dialog_app_lock_tip_new);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside the dialog does not close it, so it goes away through the back key,
        // tryClose or an explicit dismiss.
        setCanceledOnTouchOutside(false);

        confirmButton = (TextView) findViewById(R.id.dlg_bottom_btn);
        confirmButton.setOnClickListener(this);
        // The dialog is its own cancel listener, and onCancel does nothing, so cancelling with the
        // back key just closes it.
        setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Stops the helper's polling, then keeps the dialog open with a toast while the lock is disabled. It
     * dismisses only when the lock is on and the dialog is showing.
     */
    public void tryClose() {
        if (activity != null) {
            lockTipHelper.stop();
            if (ActivityUtils
                    .isAccessRestricted(activity)) {
                Toast.makeText(activity,
                        R.string.open_lock_fair_toast, Toast.LENGTH_SHORT)
                        .show();
            } else if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The button's only action is to open the settings screen, and the dialog stays showing
        // until tryClose dismisses it.
        lockTipHelper.openUsageAccessSettings();
    }
}
