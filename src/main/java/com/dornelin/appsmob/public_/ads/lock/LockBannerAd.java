/*
 * Lock-screen banner that requests an ad only when more than ten minutes have passed since one was
 * last shown. That time is kept in shared preferences, so it survives restarts. request picks a
 * size from the screen width and starts a load, onAdLoaded marks the ad ready, and recordShown
 * stamps the show time.
 */
package com.dornelin.appsmob.public_.ads.lock;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.dornelin.appsmob.public_.ads.BannerAd;
import com.dornelin.appsmob.public_.utils.common.ScreenUtils;
import com.dornelin.appsmob.public_.utils.common.Logger;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

public class LockBannerAd extends BannerAd {

    private long lastShownTime;
    private boolean loaded;

    public LockBannerAd(AdListener adListener) {
        super("lock_banner_ads", adListener);

        // Defaults to 0 when nothing is stored, so the first request passes the time check.
        lastShownTime = SharedPrefs.getInstance("sp_default_lock_process").getLong("lock_ads_show", 0L);
    }

    public boolean request(Context context) {
        boolean requested;
        // 10*60*1000 is 600000 ms. This returns true even when load ignores the call because an
        // earlier load is still pending.
        if(System.currentTimeMillis() - lastShownTime > 10*60*1000) {
            loaded = false;
            AdSize size = AdSize.BANNER;
            int width = ScreenUtils.getScreenWidth();
            // A screen 1440 px wide misses the first branch and gets BANNER, the same size kept
            // for widths under 1080.
            if(width >= 1920) {
                size = AdSize.LARGE_BANNER;
            }
            else if(width >= 1080) {
                size =  AdSize.BANNER;
            }
            load(context, size, "ca-app-pub-0000000000000000/0000000002");
            requested = true;
            Logger.log("请求广告");
        }
        else {
            requested = false;
            Logger.log("不满足请求广告");
        }
        return requested;
    }

    @Override
    public void onAdLoaded() {
        // super runs first, and through the wrapped listener it may display the layout before
        // loaded becomes true.
        super.onAdLoaded();
        loaded = true;
    }

    public void recordShown() {
        SharedPrefs.getInstance("sp_default_lock_process").putLong("lock_ads_show", lastShownTime = System.currentTimeMillis());
    }

    public boolean isReady() {
        return getAdView() != null && loaded;
    }

    @Override
    public void destroy() {
        super.destroy();
        loaded = false;
    }

}
