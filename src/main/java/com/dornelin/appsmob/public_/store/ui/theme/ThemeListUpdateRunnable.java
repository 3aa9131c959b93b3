/*
 * Sets a loaded theme list on ThemeGridFragment's adapter. ThemeGridFragment posts it through
 * AppRuntime.postToUi when ThemeManager reports loaded themes.
 */
package com.dornelin.appsmob.public_.store.ui.theme;

import java.util.List;

class ThemeListUpdateRunnable implements Runnable {

    final ThemeGridFragment fragment;

    final List themes;

    ThemeListUpdateRunnable(ThemeGridFragment fragment, List themes) {
        this.fragment = fragment;
        this.themes = themes;
    }

    @Override
    public void run() {
        fragment.adapter.setThemes(themes);
    }
}
