/*
 * Loads the store's theme catalogue from an OSS bucket one theme list per run. The first run fills
 * a ThemeList from the theme_info object, taken from cache or freshly downloaded. Each run then
 * takes the list name at the ThemeList cursor and loads its items through loadList in the same
 * way. It reports the items with onSuccess2 or an error code through onFailure2. The parsed
 * ThemeList persists across runs, so paging continues where the last successful run stopped.
 */
package com.dornelin.appsmob.public_.store.theme;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.store.theme.model.ThemeList;
import com.dornelin.appsmob.public_.store.oss.OssHelper;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeLoader extends AsyncTask2<List<ThemeItem>, Integer, ThemeList> {

    private static ThemeLoader instance;

    /**
     * Lazily created shared instance, so the theme field and its cursor survive between runs.
     */
    public static ThemeLoader getInstance() {
        if (instance == null) {
            instance = new ThemeLoader();
        }
        return instance;
    }

    private ThemeList theme;

    @Override
    public void run() {
        if (theme == null) {
            // The cache is used when it is fresh; isChanged, which downloads the object, runs only
            // when the cache is stale. Cached bytes that fail to parse leave theme null and fall
            // through to a fresh download.
            if (!ThemeCache.isStale("data_google/theme_info") || !ThemeCache.isChanged("zxl-new-theme", "data_google/theme_info")) {
                byte[] bytes = ThemeCache.readBytes("data_google/theme_info");
                theme = parseTheme(bytes);
            }

            if (theme == null) {
                GetObjectResult dao =
                        OssHelper.download("zxl-new-theme", "data_google/theme_info");
                byte[] bytes = OssHelper.readContent(dao);
                theme = parseTheme(bytes);
                if (theme != null) {
                    // Records the fetch time, writes the file, then overwrites the same key with
                    // the bucket's Last-Modified, so the key ends up holding Last-Modified.
                    ThemeCache.updateTimestamp("data_google/theme_info");
                    File file = ThemeCache.getFile("data_google/theme_info");
                    FileUtils.writeFile(bytes, file.getPath());
                    ThemeCache.setTimestamp("data_google/theme_info", OssHelper.getLastModified(dao));
                }
            }

            // Code -1: the index could not be loaded from cache or bucket, and onCancel2 receives
            // null instead of the list.
            if (theme == null) {
                onFailure2(-1);
                onCancel2(null);
                return;
            }
        }

        // next only peeks; the cursor moves in addItems. Code -2 therefore means every list name
        // has been consumed, and after -3 a later run retries the same list.
        String themeListObject = theme.next();
        List<ThemeItem> items;
        if (TextUtils.isEmpty(themeListObject)) {
            onFailure2(-2);
        } else if ((items = loadList(themeListObject)) == null || items.isEmpty()) {
            onFailure2(-3);
        } else {
            theme.addItems(items);
            onSuccess2(items);
        }

        // Every path past the index load ends here and hands the shared ThemeList to onCancel2.
        onCancel2(theme);
    }

    private List<ThemeItem> loadList(String themeListObject) {
        List<ThemeItem> items = null;

        if (!ThemeCache.isStale(themeListObject) || !ThemeCache.isChanged("zxl-new-theme", themeListObject)) {
            byte[] bytes = ThemeCache.readBytes(themeListObject);
            items = parseList(bytes);
        }

        // An empty result counts as a miss, so a cached file with no valid items triggers a
        // download. A downloaded empty list is not written to the cache.
        if (items == null || items.isEmpty()) {
            GetObjectResult dao =
                    OssHelper.download("zxl-new-theme", themeListObject);
            byte[] bytes = OssHelper.readContent(dao);
            items = parseList(bytes);
            if (items != null && !items.isEmpty()) {
                ThemeCache.updateTimestamp(themeListObject);
                File file = ThemeCache.getFile(themeListObject);
                FileUtils.writeFile(bytes, file.getPath());
                ThemeCache.setTimestamp(themeListObject, OssHelper.getLastModified(dao));
            }
        }

        return items;
    }

    private ThemeList parseTheme(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(bytes));
            ThemeList theme = new ThemeList();
            return theme.parse(json) ? theme : null;
        } catch (Exception crash) {
            return null;
        }
    }

    private List<ThemeItem> parseList(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(bytes));
            // The top-level object string becomes the path prefix passed to each ThemeItem.load.
            String object = json.optString("object");
            if (TextUtils.isEmpty(object)) {
                return null;
            }
            // A missing data array leaves array null; the resulting exception is caught and the
            // method returns null.
            JSONArray array = json.optJSONArray("data");
            List<ThemeItem> items = new ArrayList<ThemeItem>();
            for (int i = 0; i < array.length(); i++) {
                ThemeItem item = new ThemeItem();
                // Entries that fail ThemeItem.load are dropped, so the returned list can be empty.
                if (item.load(object, array.optJSONObject(i))) {
                    items.add(item);
                }
            }
            return items;
        } catch (Exception crash) {
            return null;
        }
    }

}
