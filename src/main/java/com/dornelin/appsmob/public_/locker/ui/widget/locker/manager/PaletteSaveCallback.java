/*
 * Receives the result of the asynchronous Palette run started by ThemeCache.getColor. It stores
 * the first swatch's RGB in the "sp_mulit_palette" preferences under the package name, or 0 when
 * there is no swatch. It writes only to preferences, not to the cache's map, so the color is
 * picked up on a later getColor call.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.manager;

import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.List;

class PaletteSaveCallback implements android.support.v7.graphics.Palette.PaletteAsyncListener {

    final ThemeCache cache;
    final String key;

    PaletteSaveCallback(ThemeCache cache, String key) {
        super();
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void onGenerated(android.support.v7.graphics.Palette palette) {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        if (swatches != null && !swatches.isEmpty()) {
            SharedPrefs.getPreferences("sp_mulit_palette").edit().putInt(key,
                    swatches.get(0).getRgb()).commit();
        } else {
            // Storing 0 marks the package as done, so getColor stops starting new Palette runs;
            // LockerPanelBinder treats 0 as no color.
            SharedPrefs.getPreferences("sp_mulit_palette").edit().putInt(key, 0).commit();
        }
    }
}
