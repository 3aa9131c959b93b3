/*
 * Lazily created singleton over one private SharedPreferences file that holds the automatic
 * guide's show mode and its need-show flag.
 */
package com.dornelin.appsmob.public_.ui.dialog.guide.flow;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePreferences {

    public static final int MODE_FOR_THE_FIRST_TIME = 0;
    public static final int MODE_FOR_THE_SECOND_TIME = 1;
    /**
     * Shares value 1 with MODE_FOR_THE_SECOND_TIME, so a stored 1 reads the same for both.
     */
    public static final int MODE_FIVE_STAR_SELECTED = 1;
    public static final int MODE_FIVE_STAR_NON_SELECTED = 2;

    private SharedPreferences preferences;

    private static GuidePreferences instance;

    /**
     * Synchronized so concurrent first calls create one instance; the application context is kept,
     * so the singleton does not hold the caller's context.
     */
    public static synchronized GuidePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new GuidePreferences(context
                    .getApplicationContext());
        }
        return instance;
    }

    private GuidePreferences(Context applicationContext) {
        preferences = applicationContext.getSharedPreferences(
                "sp_default_main_process", Context.MODE_PRIVATE);
    }

    public int getShowMode(){
        int showMOde = 0;
        // Returns MODE_FOR_THE_FIRST_TIME (0) when nothing is stored yet.
        showMOde = preferences.getInt("key_auto_guide_show_mode", MODE_FOR_THE_FIRST_TIME);
        return showMOde;
    }

    public void setShowMode(int showMode){
        // commit writes synchronously on the calling thread before returning.
        preferences.edit().putInt("key_auto_guide_show_mode", showMode).commit();
    }

    public void setNeedShow(boolean b){
        preferences.edit().putBoolean("key_is_auto_guide_need_show", b).commit();
    }

    public boolean isNeedShow(){
        // False when the key was never written.
        return preferences.getBoolean("key_is_auto_guide_need_show", false);
    }
}
