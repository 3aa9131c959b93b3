/*
 * Finds images or videos that the system media store added after a saved timestamp, keeps those
 * whose files are accessible, and delivers them through onCancel2. markScanTime moves the
 * timestamp to now, so a later run returns only newer media. setIgnored and isIgnored keep a
 * separate flag for each kind beside it.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.database.Cursor;
import android.provider.MediaStore;

import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.lock.LockHelper;

import java.util.ArrayList;

/**
 *  查找刚刚添加的图片
 */
public class RecentMediaLoader extends com.dornelin.appsmob.public_.utils.task.AsyncTask2<MediaItem, Integer, ArrayList<MediaItem>> {

    /**
     * Chooses the image or video table and which timestamp and flag keys are used.
     */
    private boolean images;

    private RecentMediaLoader(boolean images) {
        this.images = images;
    }

    public static RecentMediaLoader create(boolean isImage) {
        return new RecentMediaLoader(isImage);
    }

    @Override
    public void run() {
        // The key ends in "true" or "false", so images and videos keep separate timestamps. Before
        // any markScanTime, LockHelper.getInstallTime supplies the default.
        long time = SharedPrefs.getPrefs("sp_default_main_process").getLong("new_add_media_timer" + String.valueOf(images),
                LockHelper.getInstallTime(AppRuntime.getContext()));
        Cursor cursor;
        if (images) {
            // date_added is in seconds while the stored time is in milliseconds, so the time is
            // divided by 1000: for example, 90,500 ms becomes date_added>90.
            cursor = MediaStore.Images.Media.query(AppRuntime.getContext().getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "date_added>"+(time/1000),
                    null, "title");
        } else {
            cursor = AppRuntime.getContext().getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                            "date_added>"+(time/1000), null, "title");
        }

        ArrayList<MediaItem> list = new ArrayList<>();
        // A null cursor yields an empty list rather than an error.
        while (cursor != null && cursor.moveToNext()) {
            MediaItem item = new MediaItem();
            item.readCursor(cursor, images ?
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
            // Rows whose dataPath fails isAccessible are left out of the result.
            if (FileUtils.isAccessible(item.dataPath))
                list.add(item);
        }
        if (cursor != null) cursor.close();

        onCancel2(list);
    }

    /**
     * The key written here is the one run reads, new_add_media_timer followed by true or false.
     */
    public static void markScanTime(boolean isImage) {
        SharedPrefs prefs = SharedPrefs.getPrefs("sp_default_main_process");
        prefs.putLong("new_add_media_timer" + String.valueOf(isImage)
                , System.currentTimeMillis());
    }

    /**
     * Besides setting the flag, this moves the timestamp to now, so media added before this call
     * no longer appear.
     */
    public static void setIgnored(boolean isImage) {
        SharedPrefs prefs = SharedPrefs.getPrefs("sp_default_main_process");
        prefs.putBoolean("ignore_media"+String.valueOf(isImage), true);
        markScanTime(isImage);
    }

    public static boolean isIgnored(boolean isImage) {
        SharedPrefs prefs = SharedPrefs.getPrefs("sp_default_main_process");
        // The flag reads false until setIgnored has been called for that kind, and nothing here
        // clears it.
        return prefs.getBoolean("ignore_media"+String.valueOf(isImage), false);
    }

}
