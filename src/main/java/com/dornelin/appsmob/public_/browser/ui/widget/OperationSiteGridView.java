/*
 * Grid of site tiles built from a fixed list of eight SiteEntry shortcuts created in the
 * constructor, serving BaseSiteGridView's count, item and tile-view overrides. An entry without an
 * icon URL shows its drawable resource and hides the title. An entry with an icon URL shows its
 * title and an icon from ImageLoader, with a background colour from Palette cached per bitmap in
 * bitmapColors. Tapping a tile opens its URL in BrowserActivity and logs an analytics event.
 */
package com.dornelin.appsmob.public_.browser.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.model.SiteEntry;
import com.dornelin.appsmob.public_.browser.ui.activity.BrowserActivity;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationSiteGridView extends BaseSiteGridView implements View.OnClickListener {
    private List<SiteEntry> sites = new ArrayList<>();

    public OperationSiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of these entries is the tile order, because getSite indexes this list by
        // position.
        sites.add(new SiteEntry(R.drawable.operation_site_google, "https://www.google.com"));
        sites.add(new SiteEntry(R.drawable.operation_site_yahoo, "https://www.yahoo.com"));
        sites.add(new SiteEntry(R.drawable.operation_site_amazon, "https://www.amazon.com"));
        sites.add(new SiteEntry(R.drawable.operation_site_tumblr, "https://www.tumblr.com"));
        sites.add(new SiteEntry(R.drawable.operation_site_youtube, "https://m.youtube.com"));
        sites.add(new SiteEntry(R.drawable.operation_site_facebook, "https://m.facebook.com/"));
        sites.add(new SiteEntry(R.drawable.operation_site_twitter, "https://mobile.twitter.com"));
        sites.add(new SiteEntry(R.drawable.operation_site_cricbuzz, "http://www.cricbuzz.com/"));
    }

    @Override
    public int getCount() {
        return sites == null ? 0 : sites.size();
    }

    public SiteEntry getSite(int index) {
        return sites.get(index);
    }

    @Override
    public Object getItemAt(final int i) {
        return getSite(i);
    }

    @Override
    public View getSiteView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.browser_main_website_operation_item, null, false);
        }
        SiteEntry entry = getSite(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        View clickView = convertView.findViewById(R.id.click_item);
        // The entry is carried on the click view's tag, so this one listener serves every tile and
        // onClick reads the site back from the tag. A recycled tile has its tag overwritten on
        // each bind.
        clickView.setTag(entry);
        clickView.setOnClickListener(this);
        if (TextUtils.isEmpty(entry.iconUrl)) {
            // CENTER_CROP fills the tile with the bundled drawable. The icon-URL branch uses
            // CENTER_INSIDE, so the whole icon stays visible.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(entry.id);
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
            title.setText(entry.title);
            image.setTag(entry.iconUrl);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            title.setVisibility(VISIBLE);
            // The cache file is cacheDir plus the icon URL's hashCode. That can be negative, e.g.
            // "-12345", and two URLs with the same hash share one file. A non-null return is
            // applied at once.
            Bitmap bitmap = ImageLoader.getInstance().getOrLoad(getContext(), entry.iconUrl, AppConstants.DirPaths.cacheDir + entry.iconUrl.hashCode(), true, false,
                    new OperationIconCallback(this, image), new OperationBitmapProcessor(this));
            if (bitmap != null) {
                applyBitmapTint(image, bitmap);
            }
        }
        return convertView;
    }

    /**
     * Keyed by bitmap object. A missing entry starts a Palette run, a value above 0 becomes the
     * image background, and 0 or below leaves the background as it is.
     */
    Map<Bitmap, Integer> bitmapColors = new HashMap<>();

    final void applyBitmapTint(final ImageView image, final Bitmap bitmap) {
        Integer prop;
        if ((prop = bitmapColors.get(bitmap)) == null) {
            // The Palette run is asynchronous, so the bitmap is shown immediately and
            // OperationPaletteCallback is given the bitmap and image to use when the run
            // completes.
            Palette.from(bitmap).generate(new OperationPaletteCallback(this, bitmap, image));
        } else if (prop > 0) {
            image.setBackgroundColor(prop);
        }
        image.setImageBitmap(bitmap);

    }

    @Override
    public void onClick(View v) {
        SiteEntry entry = (SiteEntry) v.getTag();
        BrowserActivity.start((Activity) getContext(), entry.url);
        Analytics.logEvent2(new Analytics.EventBuilder("browser_site").putParam("click", entry.url));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing releases the bitmaps held as keys once the grid leaves the window, and colours
        // are computed again on later binds.
        bitmapColors.clear();
    }
}
