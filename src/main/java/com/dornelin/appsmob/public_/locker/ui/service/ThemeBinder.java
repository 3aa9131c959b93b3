/*
 * A binder stub returned by ThemeService; applyTheme passes the theme id and toast flag to
 * ThemeManager and returns its saveTheme result to the remote caller.
 */
package com.dornelin.appsmob.public_.locker.ui.service;

import android.os.RemoteException;

import com.dornelin.appsmob.public_.ThemeInterface;
import com.dornelin.appsmob.public_.locker.config.ThemeManager;

class ThemeBinder extends ThemeInterface.ThemeStub {

    final ThemeService service;

    ThemeBinder(ThemeService themeService) {
        service = themeService;
    }

    @Override
    public boolean applyTheme(String themeId, boolean showToast) throws RemoteException {
        return ThemeManager.getInstance().saveTheme(themeId, showToast);
    }
}
