package com.dornelin.appsmob.public_.box;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Shared steps of the vault tests: a media store for the device (MediaProviderFake), files, the
 * app's own vault records, waiting for the app's threads, and reading its toast windows.
 */
final class VaultTestSupport {

    private VaultTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh device for each test: an empty media store, empty vault folders, and none of the
     * app's process-wide selectors and managers left from an earlier test in this JVM.
     */
    static void freshDevice() throws Exception {
        Robolectric.setupContentProvider(MediaProviderFake.class, "media");
        for (String dir : new String[]{AppConstants.DirPaths.imageDir, AppConstants.DirPaths.videoDir,
                AppConstants.DirPaths.fileDir}) {
            FileUtils.deleteDir(dir);
        }
        clearStatic(BoxManager.class, "instance");
        for (String name : new String[]{"mediaStoreAll", "mediaStoreImage", "galleryAll", "galleryImage"}) {
            clearStatic(BoxSelector.class, name);
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper until the condition holds (the app's worker threads are real threads). */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what + "; toasts shown: " + toasts());
    }

    /** A small real JPEG (the grids decode thumbnails of it). */
    static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    /** A row in the device's media store for a file, as the system scanner would leave it. */
    static void insertMedia(Uri table, File file, String mime, long bucketId) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", file.getParentFile().getName());
        context().getContentResolver().insert(table, values);
    }

    static int mediaRows(Uri table, File file) {
        return count(context().getContentResolver().query(table, null, "_data=?", new String[]{file.getPath()}, null));
    }

    /** Rows of the app's own vault table ("image", "video": from_path; "file": path) for an original file. */
    static int vaultRows(String table, File original) {
        String column = "file".equals(table) ? "path" : "from_path";
        return count(MediaStoreManager.getInstance().query(
                "select * from " + table + " where " + column + "=?", new String[]{original.getPath()}));
    }

    /** The vault path the app recorded for an original file. */
    static String vaultPath(String table, File original) {
        String column = "file".equals(table) ? "path" : "from_path";
        Cursor cursor = MediaStoreManager.getInstance().query(
                "select dest_path from " + table + " where " + column + "=?", new String[]{original.getPath()});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Taps a button of the showing confirmation dialog (BUTTON_POSITIVE = OK, BUTTON_NEGATIVE = Quit). */
    static void tapDialog(int which) {
        latestDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int QUIT = DialogInterface.BUTTON_NEGATIVE;

    /** Texts of the toast windows the app shows (ToastWindow adds them straight to the window manager). */
    static List<String> toasts() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        List<String> texts = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_TOAST) {
                collect(view, texts);
            }
        }
        return texts;
    }

    static void awaitToast(String text) throws Exception {
        await("toast \"" + text + "\"", () -> toasts().contains(text));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
