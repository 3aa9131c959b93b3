/*
 * Holds app settings as public static fields, each linked by PrefField to a key in the
 * "sp_default_multi_process" preferences file. load refreshes every field from that file and saves
 * defaults for keys not yet stored. save writes one key through PrefBinder, then starts the
 * service named in that key's annotation with action "action_refresh_settings". Fields that do not
 * name a service use the annotation default, LockerCoreService.
 */
package com.dornelin.appsmob.public_.config;

import android.content.Intent;

import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.lang.reflect.Field;

public class Settings2 {

    /**
     * With no service given, changes to this key notify LockerCoreService.
     */
    @PrefBinder.PrefField(key = "settings_is_install_prompt")
    public static boolean installPromptEnabled = true;

    @PrefBinder.PrefField(key = "settings_is_vibration", service = LockerUiService.class)
    public static boolean vibrationEnabled = true;

    @PrefBinder.PrefField(key = "settings_fake_type", service = LockerUiService.class)
    public static int fakeType = 0;

    @PrefBinder.PrefField(key = "settings_ignore_password_time")
    public static int ignorePasswordTime = 0;

    @PrefBinder.PrefField(key = "settings_lockall_when_screenoff")
    public static boolean lockAllWhenScreenOff = false;

    @PrefBinder.PrefField(key = "settings_random_keyboard", service = LockerUiService.class)
    public static boolean randomKeyboard = false;

    @PrefBinder.PrefField(key = "settings_notrace_keyboard", service = LockerUiService.class)
    public static boolean noTraceKeyboard = false;

    @PrefBinder.PrefField(key = "settings_is_open_break_in", service = LockerUiService.class)
    public static boolean breakInOpen = true;

    @PrefBinder.PrefField(key = "settings_break_in_timer", service = LockerUiService.class)
    public static int breakInTimer = 3;

    @PrefBinder.PrefField(key = "settings_break_in_total_count", service = LockerUiService.class)
    public static int breakInTotalCount = 0;

    @PrefBinder.PrefField(key = "settings_is_flip_on")
    public static boolean flipOn = false;

    @PrefBinder.PrefField(key = "settings_is_hide_message")
    public static boolean hideMessage = false;

    @PrefBinder.PrefField(key = "settings_is_fingerprint", service = LockerUiService.class)
    public static boolean fingerprintEnabled = false;

    @PrefBinder.PrefField(key = "settings_is_open_daily_privacy", service = LockerCoreService.class)
    public static boolean dailyPrivacyOpen = true;

    /**
     * 载入设置
     */
    public static void load() {
        // PrivacyApp.onCreate calls this in every process, before its process-specific branch.
        PrefBinder.syncFields(Settings2.class, "sp_default_multi_process");
    }

    /**
     * The value's runtime class picks the storage type, so save("settings_fake_type", 2) autoboxes
     * to Integer, stores an int and sets fakeType to 2, then starts LockerUiService. The
     * notification is sent even if no field has this key.
     */
    public static void save(String key, Object value) {
        PrefBinder.setFieldValue(Settings2.class, "sp_default_multi_process", key, value);
        notifySettingChanged(key);
    }

    private static void notifySettingChanged(String key) {
        // A key that matches no field starts no service; each field that matches starts its own
        // service.
        Field[] fields = Settings2.class.getFields();

        for (Field field : fields) {
            PrefBinder.PrefField prefField = field.getAnnotation(PrefBinder.PrefField.class);

            if (prefField != null && prefField.key().equals(key)) {
                Intent intent = new Intent(AppRuntime.getContext(), prefField.service());
                intent.setAction("action_refresh_settings");

                AppRuntime.getContext().startService(intent);
            }
        }
    }
}
