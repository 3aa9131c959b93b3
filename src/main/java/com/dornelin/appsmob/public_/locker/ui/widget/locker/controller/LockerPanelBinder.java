/*
 * Looks up the lock screen's panel, header, ad container and password panel inside a
 * LockerViewGroup, then routes calls to them. bindViews must run before the other methods.
 * setMenuListeners checks for null and getHeader only returns the field, but the rest use the
 * views directly. The same theme adapter is given to both the header and the password panel.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.animation.LockerController;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerGraphicPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerHeaderView;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerNumberPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerPasswordPanel;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.LockerViewGroup;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.ui.widget.AdContainerWidget;

/**
 * 锁屏界面面板控制，包括：广告、头部、密码面板。<br/>
 * 加载布局，设置监听回调。
 */
public class LockerPanelBinder {

    private View panel;

    /**
     * Package-private so that HeaderMarginListener can read it.
     */
    LockerHeaderView header;
    private AdContainerWidget adContainer;
    private LockerPasswordPanel passwordPanel;

    private DefaultThemeAdapter themeCache;

    public LockerPanelBinder(DefaultThemeAdapter themeCache) {
        this.themeCache = themeCache;
    }

    public void bindViews(LockerViewGroup container) {
        panel = container.findViewById(R.id.locker_panel);
        adContainer = (AdContainerWidget) container.findViewById(R.id.layout_plugin_view);
        header = (LockerHeaderView) container.findViewById(R.id.locker_header_view);
        header.setWallpaperMenuTheme(themeCache);
        passwordPanel = (LockerPasswordPanel) container.findViewById(R.id.locker_pwd_panel);
        passwordPanel.setLockerThemeHelper(themeCache);

        // From API 19 the header's top margin is set to the status bar height after the first
        // layout; older versions keep the margin from the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderMarginListener(this));
        }
    }

    public void setMenuListeners(LockerController menuListener) {
        if (header != null) {
            header.setOnMenuItemClickListener(menuListener);
        }
        if (passwordPanel != null) {
            passwordPanel.setLockerViewHelper(menuListener);
        }
    }

    public void setPasswordListener(LockerController passwordListener) {
        passwordPanel.showPanelForMode(passwordListener);
    }

    public void showPlugin(Activity activity, String packageName) {
        adContainer.showIconFor(activity, packageName);
    }

    public void applyThemeBackground(String packageName) {
        // Under the default theme the app's icon color is tried first. ThemeCache.getColor returns
        // -1 while that color is still being computed, and -1 is Color.WHITE, so that case and a
        // stored 0 (no swatch) both fall through to the theme background.
        if (ThemeManager.getInstance().getSwitcher().isDefaultTheme()) {
            int color = ThemeCache.getInstance().getColor(packageName);
            if (color != 0 && color != Color.WHITE && color != Color.TRANSPARENT) {
                panel.setBackgroundColor(color);
                return;
            }
        }
        // Non-default themes, and default-theme apps without a usable color, use the theme's
        // locker background.
        panel.setBackgroundDrawable(ThemeManager.getInstance().getSwitcher().getLockerBackground());
    }

    public void setHeaderText(String text) {
        header.setHeaderInfo(text);
    }

    public LockerNumberPasswordPanel getNumberPanel() {
        return passwordPanel.getNumberPanel();
    }

    public LockerGraphicPasswordPanel getGraphicPanel() {
        return passwordPanel.getGraphicPanel();
    }

    public LockerHeaderView getHeader() {
        return header;
    }

    /**
     * Resets the header and clears the icon that showPlugin set, so the same views can serve the
     * next app.
     */
    public void refresh() {
        header.reset();
        adContainer.clearIcon();
    }
}
