/*
 * Shows the loading animation in a floating system window above other apps and the lock screen,
 * and handles what happens around it. show adds the window once. When the fade-in ends, this
 * object applies the saved theme, opens the locker screen on the theme preview and, 2000 ms later
 * on the UI thread, asks the spinner to stop. When the animation ends the window is removed.
 * attached tracks whether the window is added and guards show, stopLoading and removal.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.loading;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;

public class LockerFloatWindow implements LoadingView.AnimLoadListener , Runnable
{
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LoadingLayout loadingLayout;
    private boolean attached;
    private Context context;

    public LockerFloatWindow(Context context)
    {
      this.context = context;
      loadingLayout = new LoadingLayout(context);
      // The layout only holds this listener; it reaches a LoadingView in initView, which show
      // calls, so the view on screen reports to this object.
      loadingLayout.setOnAnimLoadListener(this);
      windowManager = (WindowManager) context.getSystemService("window");
      initLayoutParams(context);
    }

    private void initLayoutParams(Context context)
    {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;
        // From Android 6.0 the system alert type needs the overlay permission, so without it the
        // toast window type is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (Settings.canDrawOverlays(context))
            {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            else
            {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        else
        {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // The taller of the two reported heights is used so that the window covers the full
        // screen.
        int screenHeight = (ScreenUtils.getDisplayHeight()<ScreenUtils.getScreenHeight())?ScreenUtils.getScreenHeight():ScreenUtils.getDisplayHeight();
        layoutParams.height = screenHeight;
        layoutParams.y = 0;
        // The shorter side gives the portrait width; e.g. on a 1080 by 1920 screen the width is
        // 1080 in either orientation.
        layoutParams.width = Math.min(ScreenUtils.widthPixels, ScreenUtils.heightPixels);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // These flags show the window over the lock screen and let it spread over system decor;
        // FLAG_NOT_TOUCH_MODAL passes touches outside its bounds to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void show()
    {
        if (!attached)
        {
            try
            {
                // Set before addView so a repeated show is ignored; reset below if adding fails.
                attached = true;
                loadingLayout.initView(context);
                windowManager.addView(loadingLayout, layoutParams);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                attached = false;
            }
        }
    }

    @Override
    public void onFadeInFinished()
    {
        ThemeManager.getInstance().applySavedTheme();

        /**自动启动主题预览界面**/
        Bundle data = new Bundle();
        data.putString("data_pkg_name", "action_preview_theme_page");
        LockerScreenActivity.launch(this.context, data);

        // Posting this object runs stopLoading after the delay, so the spinner runs at least 2000
        // ms past the fade-in before it can close.
        AppRuntime.postToUiDelayed(this, 2000);
    }

    @Override
    public void onAnimFinished()
    {
        if (attached)
        {
            try
            {
                windowManager.removeView(loadingLayout);
                attached = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing()
    {
        return attached;
    }

    public void stopLoading()
    {
        if (attached)
        {
            /**请求停止动画**/
            loadingLayout.stopLoading();
        }
    }

    @Override
    public void run()
    {
        stopLoading();
    }
}
