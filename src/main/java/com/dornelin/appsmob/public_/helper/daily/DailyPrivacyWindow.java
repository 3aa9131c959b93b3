/*
 * Manages the system windows of the daily privacy report for a Service. showScanOverlay adds a
 * scanning strip the height of the status bar. showRedOverlay later removes that strip, adds a
 * full-screen report view, and registers this object as the view's callback. Every close path goes
 * through setHiding, which blocks re-entry with isClosing, records whether to call
 * SplashActivity.restartFromDaily, and slides the view out. The animation end then calls
 * onOverlayHidden, which clears the flag, makes that call if it was requested, and stops the
 * service.
 */
package com.dornelin.appsmob.public_.helper.daily;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.dialog.CustomDialog;

import java.util.List;

public class DailyPrivacyWindow implements DailyPrivacyCallback {
    private Service service; // 所属服务
    private WindowManager.LayoutParams layoutParams; // layout params
    private WindowManager windowManager; // window manager
    /**
     * Set by setHiding and cleared only in onOverlayHidden, so only one slide-out runs at a time.
     */
    private boolean isClosing; // 是否正在关闭
    /**
     * Only onOptimizeRequested passes true. The back key, the close dialog and the clean-report
     * auto-hide all pass false.
     */
    private boolean fromSplash; // 关闭后是否启动闪屏界面
    private RelativeLayout scanView; // scan view
    private DailyPrivacyViewRedVersion redView; // dailyPrivacy view
    private View extraView; // 附加 view

    public DailyPrivacyWindow(Service service) {
        this.service = service;
    }

    /**
     * On Android M and later, this returns without doing anything when overlay permission is
     * missing, which leaves scanView null.
     */
    public void showScanOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                return;
            }
        }

        try {
            // These window fields are replaced again by showRedOverlay, so they always describe
            // the most recently added window.
            this.layoutParams = new WindowManager.LayoutParams();
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            this.layoutParams.format = PixelFormat.RGBA_8888;
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            this.layoutParams.gravity = Gravity.TOP;
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Setting the height to the status bar height makes the strip cover only the status
            // bar area.
            this.layoutParams.height = ConnectivityUtils.getStatusBarHeight(context);
            this.scanView = (DailyPrivacyNotiScanView)
                    LayoutInflater.from(context).inflate(R.layout.widget_daily_privacy_noti_scan_view, null);
            this.windowManager.addView(this.scanView, this.layoutParams);
        } catch (Throwable e) {
            // Any failure is printed and swallowed. If addView fails, scanView may still be set
            // even though it was never added.
            e.printStackTrace();
        }
    }

    /**
     * Returns false if inflating or adding the report view throws, and returns true once the view
     * is added. scoreList must not be null, because it is iterated directly.
     */
    public boolean showRedOverlay(List<ScoreInfo> scoreList) {
        // remove scan view
        try {
            // The scan strip is removed inside its own try block, so a failed removal still lets
            // the report window be built.
            if (this.scanView != null) {
                this.windowManager.removeView(this.scanView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            this.layoutParams = new WindowManager.LayoutParams();
            this.windowManager = (WindowManager) this.service.getSystemService(Context.WINDOW_SERVICE);

            // Chooses the window type. On Android M and later, the window uses TYPE_SYSTEM_ALERT
            // when overlay permission is granted and TYPE_TOAST when it is not. Older versions
            // always use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this.service)) {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            this.layoutParams.format = PixelFormat.RGBA_8888;
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            this.layoutParams.gravity = Gravity.TOP;
            this.layoutParams.x = 0;
            this.layoutParams.y = 0;
            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.redView = (DailyPrivacyViewRedVersion)
                    LayoutInflater.from(this.service).inflate(R.layout.widget_daily_privacy_view_red, null);

            // 添加广告信息
            if (extraView != null) {
                // The ad view is placed into the ad slot before the window is added.
                this.redView.addAdView(this.extraView);
            }

            // 添加view的操作回调
            this.redView.setCb(this);

            // The report is clean only when no entry has an extra above zero. For example, extras
            // [0, 0, 3] are not clean, while an empty list counts as clean.
            boolean isClean = true;

            for (ScoreInfo i : scoreList) {
                if (i.extra > 0) {
                    isClean = false;
                    break;
                }
            }

            if (isClean) {
                this.redView.setNoPrivacyVisible(true);
                // A clean report hides itself after 3000 ms. It gets no key listener, so the back
                // key is not handled on it.
                AppRuntime.postToUiDelayed(new HideWindowTask(this), 3000);
            } else {
                this.redView.setDailyInfo(scoreList);
                // The view must be focusable in touch mode to receive key events. Without this,
                // the back-key listener below would never fire.
                this.redView.setFocusableInTouchMode(true);
                this.redView.setOnKeyListener(new DailyBackKeyListener(this));
            }

            // 添加view
            this.windowManager.addView(this.redView, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onCloseRequested() {
        // Builds a confirmation dialog. Its positive button leads through
        // DailyCloseConfirmListener to setHiding(false), and its negative button has no listener
        // attached.
        CustomDialog.Builder builder = new CustomDialog.Builder(this.service);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.daily_privacy_close_tips);
        builder.setPositiveButton(R.string.daily_privacy_positive_button,
                new DailyCloseConfirmListener(this));
        builder.setNegativeButton(R.string.daily_privacy_negative_button, null);
        CustomDialog dialog = builder.create();

        // The dialog window type follows the same rule as the report window, so the dialog can be
        // shown from the service context on top of the overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this.service)) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        dialog.show();
    }

    @Override
    public void onOptimizeRequested() {
        // Passes true, so onOverlayHidden will call SplashActivity.restartFromDaily after the
        // slide-out.
        this.setHiding(true);
    }

    /**
     * Reached from HideAnimatorListener once the slide-out finishes. Clearing isClosing here lets
     * any later setHiding call proceed.
     */
    @Override
    public void onOverlayHidden() {
        // 清除标记
        this.isClosing = false;

        // 启动SplashActivity
        if (this.fromSplash) {
            SplashActivity.restartFromDaily();
        }

        // 结束服务
        this.stopOwnerService();
    }

    /**
     * The null check makes this a no-op when no service was given.
     */
    private void stopOwnerService() {
        if (this.service != null) {
            this.service.stopSelf();
        }
    }

    /**
     * A call made while a slide-out is running is logged and ignored, so the first caller's splash
     * choice wins. For example, a back press during the auto-hide does not change fromSplash.
     * redView must already be inflated by showRedOverlay.
     */
    void setHiding(boolean fromActivity) {
        if (this.isClosing) {
            Logger.log("隐私日报弹框正在关闭");
            return;
        }

        this.isClosing = true;
        this.fromSplash = fromActivity;
        this.redView.slideOut();
    }
}
