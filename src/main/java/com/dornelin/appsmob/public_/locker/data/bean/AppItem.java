/*
 * Describes one lockable app: its package name, label, icon source, usage and check tips, checked
 * state and owning scene id. An item is built from a resolved activity, from a label, icon
 * resource and package, or from a Parcel. bindIcon connects the item to ImageLoader through
 * IconLoadCallback and IconProvider, and the provider falls back to loadBitmap when no image is
 * cached. fillValues writes only the scene id and package, and only for the "scene_item" scope.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.content.ContentValues;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

public class AppItem implements Parcelable {
    /**
     * Package-private so that IconLoadCallback and IconProvider in this package can read it
     * directly.
     */
    String packageName;
    private long sceneId;
    private String label;
    private int iconResId;
    public String usageText;
    private ResolveInfo resolveInfo;
    private boolean checked = false;

    private String checkTip;
    public static final Creator<AppItem> CREATOR = new AppItemCreator();

    public AppItem(final ResolveInfo info) {
        resolveInfo = info;
        packageName = info.activityInfo.packageName;
        // The label is resolved through the package manager once, at construction, using the
        // context from AppRuntime.
        label = info.loadLabel(AppRuntime.getContext().getPackageManager()).toString();
    }

    /**
     * The order must match writeToParcel: sceneId, label, usageText, checkTip, iconResId,
     * packageName, resolveInfo, checked.
     */
    protected AppItem(final Parcel in) {
        sceneId = in.readLong();
        label = in.readString();
        usageText = in.readString();
        checkTip = in.readString();
        iconResId = in.readInt();
        packageName = in.readString();
        resolveInfo = in.readParcelable(ResolveInfo.class.getClassLoader());
        checked = in.readByte() != 0;
    }

    public AppItem(final String label, final int iconResId, final String packageName) {
        this.label = label;
        this.iconResId = iconResId;
        this.packageName = packageName;
    }

    /**
     * Any scope other than "scene_item" leaves values untouched.
     */
    public void fillValues(final ContentValues values, final String scope) {
        if ("scene_item".equals(scope)) {
            values.put("scene_id", sceneId);
            values.put("package", packageName);
        }
    }

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(final long id) {
        this.sceneId = id;
    }

    public String getPackageName() {
        return packageName;
    }
    /**
     * A cached bitmap is shown at once. Otherwise the callback may set the image later. The view is
     * tagged with the package name either way, so a late callback for an earlier item is dropped.
     */
    public void bindIcon(final boolean cache, final ImageView imageView) {
        Bitmap bitmap = ImageLoader.getInstance().loadWithSource(packageName, packageName, cache, new IconLoadCallback(this, imageView), new IconProvider(this));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setTag(packageName);
    }
    /**
     * resolveInfo takes priority; its icon counts only if it is a BitmapDrawable, and any other
     * drawable type gives null. Without resolveInfo, a non-zero iconResId is decoded, and 0 means
     * no icon. Any exception is printed and gives null.
     */
    final Bitmap loadBitmap() {
        try {
            if (resolveInfo != null) {
                Drawable icon = resolveInfo.loadIcon(AppRuntime.getContext().getPackageManager());
                if (icon != null && icon instanceof BitmapDrawable) {
                    return ((BitmapDrawable) icon).getBitmap();
                } else {
                    return null;
                }
            } else if (iconResId != 0) {
                return BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), iconResId);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public void setUsageText(final String usageText) {
        // Non-empty text is put into the usage string resource as its format argument; null or ""
        // is stored as given.
        this.usageText = !TextUtils.isEmpty(usageText) ? String.format(AppRuntime.getContext().getResources().getString(R.string.app_lock_tips_message_usage), usageText) : usageText;
    }

    public String getUsageText() {
        return usageText;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The copy shares resolveInfo, does not carry checkTip, and is always unchecked.
     */
    public AppItem copyWithSceneId(final long sceneId) {
        AppItem target = new AppItem(this.label, this.iconResId, this.packageName);
        target.sceneId = sceneId;
        target.usageText = this.usageText;
        target.resolveInfo = this.resolveInfo;
        target.checked = false;
        return target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The field order here is what the Parcel constructor reads back, so both must change
        // together.
        dest.writeLong(sceneId);
        dest.writeString(label);
        dest.writeString(usageText);
        dest.writeString(checkTip);
        dest.writeInt(iconResId);
        dest.writeString(packageName);
        dest.writeParcelable(resolveInfo, flags);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getCheckTip() {
        return this.checkTip;
    }

    /**
     * Builds the tip from a string resource, with count as its format argument.
     */
    public void setCheckTipCount(final int count) {
        checkTip = AppRuntime.getContext().getResources().getString(R.string.app_lock_tips_check_message_usage, count);
    }

}
