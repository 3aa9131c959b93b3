/*
 * Lock-screen container that shows the LockBannerAd with a fade-in and an app icon looked up by
 * key. showAd hides the layout, then either displays an ad that is loaded but not yet shown, or
 * asks for a new one. When a load completes, the listener calls display. recycle destroys an ad
 * that was shown, or keeps an unshown loaded ad cached for the next showAd.
 */
package com.dornelin.appsmob.public_.ads.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.common.Logger;

public class LockerAdsBannerLayout extends RelativeLayout {

    private LockBannerAd lockAd;
    private RelativeLayout adContainer;
    private ImageView appIcon;
    private boolean shown;
    private String adKey;
    private boolean recycled;

    public LockerAdsBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adContainer = (RelativeLayout) findViewById(R.id.ad_banner_layout);
        appIcon = (ImageView) findViewById(R.id.app_icon);
        // These objects are created only here, so showAd and recycle depend on onFinishInflate
        // having run.
        lockAd = new LockBannerAd(new LayoutAdListener(this));
    }

    public boolean showAd(String key) {
        recycled = false;
        adKey = key;
        setVisibility(GONE);
        // 缓存数据要重新显示出来
        if(!shown && lockAd.isReady()) {
            display();
            Logger.log("显示缓存数据");
            return true;
        }
        return lockAd.request(getContext());
    }

    final void display() {
        // A layout that is already visible only logs, so a load that finishes while an ad is shown
        // does not swap the view. A layout recycled before the load finished stays hidden, and its
        // ad stays cached.
        if(getVisibility() == GONE) {
            if(!recycled) {
                shown = true;
                setVisibility(VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(lockAd.getAdView());
                adContainer.setAlpha(0.f);
                appIcon.setImageBitmap(ThemeCache.getInstance().loadBitmap(adKey));
                adContainer.animate().alpha(1.f).setDuration(500).start();

                lockAd.recordShown();

                Logger.log("广告显示");
            }
            else {
                Logger.log("不能广告显示");
            }
        }
        else {
            Logger.log("更新广告");
        }
    }

    public void recycle() {
        recycled = true;
        if(shown) {
            lockAd.destroy();
            shown = false;
            Logger.log("广告被回收");
        }
        else {
            Logger.log("广告被缓存");
        }
    }

}
