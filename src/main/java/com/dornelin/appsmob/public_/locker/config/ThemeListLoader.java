/*
 * Builds the list of available themes on a background thread. load stores the theme to put first
 * and starts a thread that calls run. run lists installed theme packages through
 * ThemeSourceFinder, moves the selected one to the front and reads each with loadThemeFromPlugin,
 * then reads archive files from the theme directory with loadThemeFromPackage. It hands the
 * combined list to the callback on that same worker thread. Entries that fail to load are left
 * out; ThemeInfo carries what a picker shows and can be parceled.
 */
package com.dornelin.appsmob.public_.locker.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.utils.cache.ImageLoader;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ThemeListLoader implements Runnable {

    private Context context;
    private ThemeSourceFinder finder;
    private ThemeListCallback callback;
    /**
     * Written by load before the thread starts and read by run on that thread.
     */
    private String selectedTheme;

    public ThemeListLoader(Context context, String action, String rootDir,
                           ThemeListCallback callback) {
        this.context = context;
        finder = new ThemeSourceFinder(context, action, rootDir);
        this.callback = callback;
    }

    public void load(String selectedTheme) {
        this.selectedTheme = selectedTheme;
        // Each call starts a new thread. onThemesLoaded therefore runs off the main thread, so a
        // callback that touches views must post to the main thread itself.
        new Thread(this).start();
    }

    @Override
    public void run() {
        List<ThemeInfo> themeList = new ArrayList<ThemeInfo>();

        // move the selected theme to the front
        List<String> packageThemes = finder.listPackageThemes();
        // remove returns true only when the selected theme is installed, so it is reinserted at
        // the front only then. For example, [a, b, sel] becomes [sel, a, b], while a list without
        // sel is left as it is.
        if (packageThemes.remove(selectedTheme))
            packageThemes.add(0, selectedTheme);

        //有效，则加载
        if (packageThemes != null && !packageThemes.isEmpty())
            for (String p : packageThemes) {
                ThemeInfo themeInfo = loadThemeFromPlugin(context, p);
                if (themeInfo != null)
                    themeList.add(themeInfo);
            }

        List<String> fileThemes = finder.listFileThemes();
        if (fileThemes != null && !fileThemes.isEmpty())
            for (String p : fileThemes) {
                ThemeInfo themeInfo = loadThemeFromPackage(context, p);
                if (themeInfo != null)
                    themeList.add(themeInfo);
            }

        // Called once per load, possibly with an empty list when nothing could be read.
        if (callback != null)
            callback.onThemesLoaded(themeList);
    }


    /**
     * Reads an archive file at path through the package manager. The resulting info is native,
     * keyed by the path and named with the archive's package name. It returns null when the
     * archive yields no package info or any step throws.
     */
    public static ThemeInfo loadThemeFromPackage(Context context, String path) {
        PackageInfo packageInfo = AppUtils.getArchivePackageInfo(context, path);
        if(packageInfo != null && packageInfo.applicationInfo != null) {
            try {
                Resources resources = context.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
                ThemeInfo themeInfo = new ThemeInfo(true, path, packageInfo.packageName);
                themeInfo.setLabel(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                // If the archive lacks the listing XML, getIdentifier gives 0 and getXml throws
                // Resources.NotFoundException, which the catch turns into null.
                themeInfo.parseXml(resources.getXml(resources.getIdentifier(ThemeInfo.DEFAULT_XML, "xml", themeInfo.packageName)));
                return themeInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads an installed package. The info is non-native and its key is null, so image names are
     * prefixed with the package name. Any exception, such as a missing package or XML, yields
     * null.
     */
    public static ThemeInfo loadThemeFromPlugin(Context context, String pkg) {
        ThemeInfo themeInfo = null;
        try {
            Context targetContext = AppUtils.createContextForPackage(context, pkg);
            themeInfo = new ThemeInfo(false, null, pkg);
            themeInfo.setLabel(targetContext.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            themeInfo.parseXml(targetContext.getResources().getXml(targetContext.getResources().getIdentifier(ThemeInfo.DEFAULT_XML, "xml", pkg)));
        } catch (Exception e) {
            e.printStackTrace();
            themeInfo = null;
        }
        return themeInfo;
    }

    public interface ThemeListCallback {
        public void onThemesLoaded(List<ThemeInfo> themeList);
    }

    public static class ThemeInfo implements Parcelable {

        /**
         * Name of the XML resource a theme must provide to be listed; its thumbnail and detail
         * tags are read by parseXml.
         */
        private static final String DEFAULT_XML = "default_theme_resource";

        public boolean isNative;
        public String key;
        public String packageName;
        public String thumbnail;
        public List<String> details;
        public String label;

        public ThemeInfo(boolean isNative, String key, String packageName) {
            this.isNative = isNative;
            this.key = key;
            this.packageName = packageName;
        }

        public void setLabel(String label){
            // Removes every "Activity" and turns underscores into spaces, so "Blue_Sky_Activity"
            // becomes "Blue Sky " with a trailing space kept. Null or empty labels are stored
            // unchanged.
            this.label = !TextUtils.isEmpty(label) ? label.replace("Activity", "").replace("_", " ") : label;
        }

        public void parseXml(XmlPullParser parser) {
            try {
                int event = parser.getEventType();
                // Walks every event, acting only on start tags. If several thumbnail tags appear,
                // the last one wins. Detail images with non-empty names are appended in document
                // order, and details stays null when there are none. An exception stops parsing
                // but keeps what was already read.
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            if ("thumbnail".equals(name)) {
                                thumbnail = parser.getAttributeValue(null, "image");
                            } else if ("detail".equals(name)) {
                                String detail = parser.getAttributeValue(null, "image");
                                if (!TextUtils.isEmpty(detail)) {
                                    if (details == null)
                                        details = new ArrayList<String>();
                                    details.add(detail);
                                }
                            }
                            break;
                    }
                    event = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Bitmap loadThumbnail(Context context, String imageName, ImageLoader.LoadListener loadListener) {
            // The cache key is prefixed with the key or the package name so that equally named
            // images from different themes do not collide. For example, package "p" with image
            // "thumb" gives "p_thumb".
            String name = getImageName(imageName);
            return ImageLoader.getInstance().loadWithSource(name, imageName, false, loadListener,
                    new ThemeBitmapProvider(this, context));
        }

        public String getImageName(String pn) {
            return (isNative ? key : packageName) + "_" + pn;
        }

        @Override
        public String toString() {
            return ObjectDumper.dumpFields(getClass(), this, "\t\n");
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order and encoding must match ThemeInfo(Parcel), with isNative written as a
            // single byte of 1 or 0.
            dest.writeByte(this.isNative ? (byte) 1 : (byte) 0);
            dest.writeString(this.key);
            dest.writeString(this.packageName);
            dest.writeString(this.thumbnail);
            dest.writeStringList(this.details);
            dest.writeString(this.label);
        }

        protected ThemeInfo(Parcel in) {
            this.isNative = in.readByte() != 0;
            this.key = in.readString();
            this.packageName = in.readString();
            this.thumbnail = in.readString();
            // A details list written as null is read back as null, so parceling keeps the
            // no-details case.
            this.details = in.createStringArrayList();
            this.label = in.readString();
        }

        public static final Parcelable.Creator<ThemeInfo> CREATOR = new ThemeInfoCreator();
    }
}
