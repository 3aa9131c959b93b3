/*
 * A lazily created singleton that gives, for a package name or one of the fixed fake item keys,
 * the icon bitmap, the label and an icon color. Colors are looked up in three places: an in-memory
 * map, then the "sp_mulit_palette" preferences, and last an asynchronous Palette run on the icon
 * whose PaletteSaveCallback writes the result to preferences. Bitmaps are cached in ImageLoader.
 * getItemResId maps each fake item to its string and drawable resources.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.LauncherIconHelper;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.monitor.LockerMonitor;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

public class ThemeCache {
    /**
     * Created on the first getInstance call, using the AppRuntime context.
     */
    private static ThemeCache instance;

    private Context context;
    /**
     * Only colors read back from preferences go in here. A pending -1 is never cached, so getColor
     * keeps checking preferences until the Palette result arrives.
     */
    private Map<String, Integer> colors;

    private ThemeCache(Context context) {
        super();
        this.context = context;
        colors = new HashMap<>();
    }

    public static ThemeCache getInstance() {
        if (instance == null) {
            instance = new ThemeCache(AppRuntime.getContext());
        }
        return instance;
    }

    /**
     * 取应用图标的主色；偏好中没有时异步计算并保存，本次返回 -1
     */
    public int getColor(String packageName) {
        int color;

        // A cached entry is returned even if the preferences change later.
        if (colors.containsKey(packageName)) {
            color = colors.get(packageName);
        } else {
            // -1 means no stored value. Example: the first call returns -1 and starts Palette;
            // after the callback stores, say, 0 because no swatch was found, the next call reads
            // 0, caches it and returns 0.
            color = SharedPrefs.getPreferences("sp_mulit_palette").getInt(packageName, -1);
            if (color == -1) {
                // Any Throwable while loading the icon or starting Palette is printed and
                // swallowed; -1 is returned and nothing is stored, so the next call tries again.
                try {
                    android.support.v7.graphics.Palette.from(getInstance().loadBitmap(packageName))
                            .generate(new PaletteSaveCallback(this, packageName));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                colors.put(packageName, color);
            }
        }

        return color;
    }

    /**
     * 加载应用图标
     */
    public Bitmap loadBitmap(String packageName) {
        Bitmap bitmap = null;

        // The theme preview key uses this app's launcher icon resource rather than a package
        // lookup, and that bitmap is not put in ImageLoader.
        if ("action_preview_theme_page".equals(packageName)) {
            bitmap = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.ic_launcher);
        } else {
            bitmap = ImageLoader.getInstance().getBitmap(packageName);

            if (bitmap == null) {
                // Fake items have no installed package; their icon comes from getItemResId type 2.
                if (LockerMonitor.isFakeItem(packageName)) {
                    bitmap = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), getItemResId(packageName, 2));
                } else if (AppConstants.PackageInfo2.packageName.equals(packageName)) {
                    // The cast requires LauncherIconHelper.getAppIcon to return a BitmapDrawable.
                    bitmap = ((BitmapDrawable) LauncherIconHelper.getAppIcon(context)).getBitmap();
                } else {
                    Drawable drawable = AppUtils.getAppIcon(context, packageName);

                    // Only BitmapDrawable and ColorDrawable icons are handled; any other drawable,
                    // or null, leaves bitmap null.
                    if (BitmapDrawable.class.isInstance(drawable)) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else if (ColorDrawable.class.isInstance(drawable)) {
                        try {
                            // The system default icon is returned at once and skips ImageLoader,
                            // so it is decoded again on every call for that package.
                            return BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), android.R.drawable.sym_def_app_icon);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The bitmap found is passed to ImageLoader.put, null included.
                ImageLoader.getInstance().put(packageName, bitmap);
            }
        }

        return bitmap;
    }

    public String loadTitle(String packageName) {
        // Tests the keys in the same order as loadBitmap, except that fake items are checked after
        // the launcher package here. The preview key gets a fixed built-in title.
        return "action_preview_theme_page".equals(packageName) ? "\u4e3b\u9898\u9884\u89c8" :
                AppConstants.PackageInfo2.packageName.equals(packageName) ? LauncherIconHelper.getAppLabel(context) :
                LockerMonitor.isFakeItem(packageName) ? context.getResources().getString(getItemResId(packageName, 0)) :
                AppUtils.getAppLabel(context, packageName);
    }

    /**
     * Type 0 is a title string, 1 a notice string, 2 an icon drawable and 3 a description string.
     * Returns 0 for unknown packages or types, for type 1 of the install and task manager items
     * and for type 3 of wifi and bluetooth, so callers must treat 0 as no resource.
     */
    public static int getItemResId(String packageName, int type) {
        // Keys are compared exactly with equals; a null package name matches none of them and
        // yields 0.
        if ("fake.item.package.mobile.network.data".equals(packageName)) {
            switch (type) {
                case 0:
                    return R.string.mobile_network_title;
                case 1:
                    return R.string.mobile_network_notice;
                case 2:
                    return R.drawable.lock_network;
                case 3:
                    return R.string.mobile_network_invade_desc;
            }
        } else if ("fake.item.package.install.and.uninstall".equals(packageName)) {
            switch (type) {
                case 0:
                    return R.string.senior_install_uninstall_title;
                case 1:
                    // break leaves the switch and reaches the final return 0.
                    break;
                case 2:
                    return R.drawable.icon_install;
                case 3:
                    // The install/uninstall and task manager items both reuse the incoming call
                    // description for type 3.
                    return R.string.incoming_call_invade_desc;
            }
        } else if ("fake.item.package.task.manager".equals(packageName)) {
            switch (type) {
                case 0:
                    return R.string.senior_task_manager_title;
                case 1:
                    break;
                case 2:
                    return R.drawable.icon_task_manager;
                case 3:
                    return R.string.incoming_call_invade_desc;
            }
        } else if ("fake.item.package.wifi".equals(packageName)) {
            switch (type) {
                case 0:
                    return R.string.wifi_title;
                case 1:
                    return R.string.wifi_notice;
                case 2:
                    return R.drawable.lock_wifi;
            }
        } else if ("fake.item.package.bluetooth".equals(packageName)) {
            switch (type) {
                case 0:
                    return R.string.bluetooth_title;
                case 1:
                    return R.string.bluetooth_notice;
                case 2:
                    return R.drawable.lock_bluetooth;
            }
        } else if ("fake.item.package.call".equals(packageName)) {
            switch (type) {
                case 0:
                    return R.string.incoming_call_title;
                case 1:
                    return R.string.incoming_call_notice;
                case 2:
                    return R.drawable.lock_call;
                case 3:
                    return R.string.incoming_call_invade_desc;
            }
        }
        return 0;
    }
}
