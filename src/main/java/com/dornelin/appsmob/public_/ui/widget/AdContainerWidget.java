/*
 * Frame layout holding an app icon and an ad banner, both taken from its inflated children.
 * showIconFor asks the banner to show an ad for a package and sets the icon only when no ad is
 * shown. The preview-theme page never gets a banner. clearIcon empties the icon and recycles the
 * banner.
 */
package com.dornelin.appsmob.public_.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ads.lock.LockerAdsBannerLayout;
import com.dornelin.appsmob.public_.locker.ui.scene.LockerViewFragment;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;

public class AdContainerWidget extends FrameLayout {

    private ImageView appIcon;
    private LockerAdsBannerLayout adsLayout;

    public AdContainerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are looked up only here, so showIconFor and clearIcon must not run before
        // inflation finishes.
        appIcon = (ImageView) findViewById(R.id.app_icon);
        adsLayout = (LockerAdsBannerLayout) findViewById(R.id.ads_layout);
    }

    public void showIconFor(Activity activity, String packageName) {
        // The preview-theme marker arrives in place of a package name and takes an early return.
        if ("action_preview_theme_page".equals(packageName)) {
            if (LockerViewFragment.enabled) {
                // The icon comes from ThemeCache only when LockerViewFragment.enabled is set;
                // otherwise the icon is cleared.
                appIcon.setImageBitmap(ThemeCache.getInstance().loadBitmap(packageName));
            } else {
                appIcon.setImageBitmap(null);
            }

            // skip showing banner for preview page
            return;
        }

        boolean showAds = adsLayout.showAd(packageName);

        // When the banner shows an ad, the icon is left as it was.
        if (!showAds) {
            if (LockerViewFragment.enabled) {
                appIcon.setImageBitmap(ThemeCache.getInstance().loadBitmap(packageName));
            } else {
                appIcon.setImageBitmap(null);
            }
        }
    }

    public void clearIcon() {
        appIcon.setImageDrawable(null);

        adsLayout.recycle();
    }
}
