/*
 * Describes one store theme parsed from a theme-list JSON entry: its title, icon type, and the
 * bucket paths of its banner, download archive and preview pictures. load builds those paths under
 * a base path made of the list prefix and the theme id. loadImage shows images through
 * ImageLoader, with ThemeBitmapLoader as the source and ThemeImageTarget as the listener. The
 * Parcelable methods carry all fields.
 */
package com.dornelin.appsmob.public_.store.theme.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeItem implements Parcelable {

    public String title;
    public String banner;
    private int iconType;
    public String download;
    public List<String> pics;

    private String basePath;
    private String themeId;

    /**
     * Requires a non-empty id, banner and download, and at least two non-empty pics; fields set
     * before a failed check stay filled. For example, prefix "list/", id "t1" and banner "b.png"
     * give basePath "list/t1" and banner "list/t1/b.png".
     */
    public boolean load(String object, JSONObject json) {
        if (json == null) {
            return false;
        }
        themeId = json.optString("object");
        if (TextUtils.isEmpty(themeId)) return false;
        basePath = object + themeId;
        title = json.optString("name");
        iconType = json.optInt("iconType");
        banner = json.optString("banner");
        if (TextUtils.isEmpty(banner)) return false;
        banner = basePath + "/" + banner;
        download = json.optString("download");
        if (TextUtils.isEmpty(download)) return false;
        download = basePath + "/" + download;
        JSONArray array = json.optJSONArray("pics");
        if (array != null && array.length() > 0) {
            pics = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                String pic = array.optString(i);
                if (!TextUtils.isEmpty(pic)) {
                    pics.add(basePath + "/" + pic);
                }
            }
        }
        // An absent or empty pics array leaves pics null, which fails this check.
        return pics != null && pics.size() >= 2;
    }

    public boolean isIconTypeOne() {
        return iconType == 1;
    }

    public boolean isIconTypeTwo() {
        return iconType == 2;
    }

    public void loadBanner(ImageView view, boolean saveCache) {
        loadImage(view, banner, saveCache);
    }

    public String getDownloadPath() {
        return getPrivacyPath(download);
    }

    public String getZipName() {
        return "com.dornelin.appsmob.public.zip.theme." + themeId;
    }

    /**
     * Flattens an object path into one file name under themeDir: "list/t1/d.zip" becomes
     * "list_t1_d.zip.privacy".
     */
    public static String getPrivacyPath(String object) {
        return AppConstants.DirPaths.themeDir + object.replace("/", "_") + ".privacy";
    }

    public static void loadImage(ImageView target, String object, boolean saveCache) {
        String key = AppConstants.DirPaths.cacheDir + object;

        // The tag is set before loading so that ThemeImageTarget can ignore results meant for an
        // earlier request on this view.
        target.setTag(key);

        Bitmap bitmap =
                ImageLoader.getInstance().loadWithSource(key, object, saveCache, new ThemeImageTarget(target), new ThemeBitmapLoader());
        // With no bitmap available yet, the placeholder is shown; ThemeImageTarget may replace it
        // when a matching result arrives.
        if (bitmap == null) {
            target.setImageBitmap(null);
            target.setBackgroundResource(R.drawable.loading_image);
        } else {
            target.setImageBitmap(bitmap);
            // 00000000 is an octal literal for 0, which is a fully transparent colour.
            target.setBackgroundColor(00000000);
        }
    }

    public String getBasePath() {
        return basePath;
    }


    public static final Creator<ThemeItem> CREATOR = new ThemeItemCreator();

    public ThemeItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order, field for field.
        dest.writeString(themeId);
        dest.writeString(basePath);
        dest.writeString(title);
        dest.writeString(banner);
        dest.writeInt(iconType);
        dest.writeString(download);
        dest.writeStringList(pics);
    }

    protected ThemeItem(Parcel in) {
        themeId = in.readString();
        basePath = in.readString();
        title = in.readString();
        banner = in.readString();
        iconType = in.readInt();
        download = in.readString();
        pics = in.createStringArrayList();
    }
}
