/*
 * Guide callback set in SplashActivity.showGuide. When GuideManager reports that the guide is
 * ready, it starts GuideActivity and then finishes the splash screen.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.Intent;

import com.dornelin.appsmob.public_.ui.score.GuideManager;

class SplashGuideCallback implements GuideManager.GuideCallback {

        final SplashActivity splashActivity;

        SplashGuideCallback(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void onGuideReady() {
            splashActivity.startActivity(new Intent(splashActivity, GuideActivity.class));
            splashActivity.finish();
        }
    }
