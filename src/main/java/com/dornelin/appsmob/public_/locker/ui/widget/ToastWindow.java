/*
 * Shows any view as a toast-type overlay window through WindowManager. show first hides whatever
 * is displayed, moves the pending view into place and posts this object to the UI thread, where
 * run adds the view and schedules a HideToastTask after durationMs. hide removes the view and, if
 * a listener is set, posts a DismissToastTask. setView must be called before every show because
 * show clears the pending view.
 */
package com.dornelin.appsmob.public_.locker.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;

public class ToastWindow implements Runnable {

    private View currentView;
    private View pendingView;
    private WindowManager windowManager;
    private android.view.WindowManager.LayoutParams layoutParams;
    /**
     * Display time in milliseconds, 2000 by default; -1 keeps the toast until hide is called.
     */
    private int durationMs = 2000;
    /**
     * Package-private so DismissToastTask can call it.
     */
    DialogInterface.OnDismissListener dismissListener;

    public ToastWindow() {
        layoutParams = new android.view.WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window never takes key focus and keeps the screen on while it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.toast_get_score;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        windowManager = (WindowManager) AppRuntime.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public void setView(View view) {
        pendingView = view;
    }

    public void show() {
        if (pendingView == null) {
            throw new RuntimeException("没有设置显示的控件");
        }
        // Hiding first removes a view still on screen, so two quick shows leave only the second
        // view attached.
        hide();
        currentView = pendingView;
        AppRuntime.postToUi(this);
        pendingView = null;
    }

    public void setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    public void setWindowAnimations(int windowAnimations) {
        layoutParams.windowAnimations = windowAnimations;
    }

    public void setGravity(int gravity) {

        layoutParams.gravity = gravity;
    }

    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    private boolean removeCurrentView() {
        boolean removed = false;
        // getParent is non-null only once the view has been added; a view whose add has not run
        // yet is not removed and returns false, so no dismiss is posted.
        if (currentView != null && currentView.getParent() != null) {
            try {
                windowManager.removeView(currentView);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // currentView is cleared even when removeView throws, so a failed removal is not
                // tried again.
                currentView = null;
            }
            removed = true;
        }
        return removed;
    }

    @Override
    public void run() {
        try {
            windowManager.addView(currentView, layoutParams);
            // With -1 nothing is scheduled; the hide task goes to the worker thread rather than
            // the UI thread.
            if (durationMs != -1) {
                AppRuntime.postToWorkerDelayed(new HideToastTask(this), durationMs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除回调
     */
    public void hide() {
        AppRuntime.cancel(this);
        // The listener hears about a dismissal only when a shown view was actually removed, and
        // the DismissToastTask is posted to the UI thread.
        if (removeCurrentView()) {
            if (dismissListener != null) {
                AppRuntime.postToUi(new DismissToastTask(this));
            }
        }
    }

}
