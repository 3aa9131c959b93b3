/*
 * Builds and shows a centered, full-width ToastWindow that carries a message, drawn either in a
 * plain layout or in a loading layout. The short overloads fill in defaults: not loading, a
 * duration of 1500 and a null dismiss listener. They then pass down to one of two full overloads,
 * which differ only in taking a string resource id or a String. Each call creates and shows a new
 * window and returns it to the caller.
 */
package com.dornelin.appsmob.public_.ui.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.ToastWindow;
import com.dornelin.appsmob.public_.utils.AppRuntime;

/**
 * show toast alert dialog.
 */
public class ToastDialogs {

    /**
     * Defaults to the plain layout with a duration of 1500, passed unchanged to
     * ToastWindow.setDuration.
     */
    public static ToastWindow showToast(int messageId) {
        return showToast(false, messageId,
                1500);
    }

    public static ToastWindow showToast(boolean isLoading, int messageId, int duration) {
        return showToast(isLoading, messageId, duration, null);
    }

    public static ToastWindow showToast(String message) {
        return showToast(false, message,
                1500);
    }

    public static ToastWindow showToast(boolean isLoading, String message, int duration) {
        return showToast(isLoading, message, duration, null);
    }

    /**
     * The listener, size and window animation are set first. The view, gravity and duration
     * follow, and show comes last.
     */
    public static ToastWindow showToast(boolean isLoading, int messageId,
                                        int duration, DialogInterface.OnDismissListener l) {
        ToastWindow toast = new ToastWindow();
        toast.setOnDismissListener(l);
        toast.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toast.setWindowAnimations(R.style.commont_toast_theme);

        // Inflates with the context from AppRuntime rather than an activity, so no activity is
        // needed to show a toast.
        LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
        // Both layouts must contain a TextView with id msg_text, because the message is set
        // through that id.
        int layoutId = isLoading ? R.layout.comm_toast_loading
                : R.layout.comm_toast_layout;
        // With a null parent, the layout_ attributes on the layout's root are not applied, and the
        // window size comes from setSize.
        View v = inflater.inflate(layoutId, null, false);

        TextView tv = (TextView) v.findViewById(R.id.msg_text);
        tv.setText(messageId);

        toast.setGravity(Gravity.CENTER);
        toast.setDuration(duration);
        toast.setView(v);
        toast.show();
        return toast;
    }

    /**
     * Takes the same steps as the resource-id overload, except that the message is literal text.
     */
    public static ToastWindow showToast(
            boolean isLoading, String message, int duration,
            DialogInterface.OnDismissListener l) {
        ToastWindow toast = new ToastWindow();
        toast.setOnDismissListener(l);
        toast.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toast.setWindowAnimations(R.style.commont_toast_theme);

        LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
        int layoutId = isLoading ? R.layout.comm_toast_loading
                : R.layout.comm_toast_layout;
        View v = inflater.inflate(layoutId, null, false);

        TextView tv = (TextView) v.findViewById(R.id.msg_text);
        tv.setText(message);

        toast.setGravity(Gravity.CENTER);
        toast.setDuration(duration);
        toast.setView(v);
        toast.show();
        return toast;
    }

}
