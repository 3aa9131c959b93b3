/*
 * Wraps the LockerTheme that ThemeManager's getSwitcher returns, reading it once in the
 * constructor and keeping that object.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.controller;

import com.dornelin.appsmob.public_.locker.config.ThemeManager;

/**
 * 使用当前主题的资源适配器。
 */
public class DefaultThemeAdapter extends ThemeResourceAdapter {

    public DefaultThemeAdapter() {
        super(ThemeManager.getInstance().getSwitcher());
    }
}
