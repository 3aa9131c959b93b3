/*
 * Sizes the password panel on its first global layout. It sets the height to the screen width
 * minus both side margins, then unregisters itself so the resize runs only once.
 */
package com.dornelin.appsmob.public_.helper.setup;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.R;

class PanelSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    final PwdSetupFragment owner;
    PanelSizer(PwdSetupFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 1080 px wide screen with a 40 px margin gives 1080 - 80 = 1000 px of height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.panelLayout.getLayoutParams();
        // 面板高度 = 屏幕宽度减去两侧边距
        layoutParams.height = owner.panelLayout.getResources().getDisplayMetrics().widthPixels - owner.panelLayout.getResources().getDimensionPixelSize(R.dimen.main_view_marginLeft) * 2;
        owner.panelLayout.setLayoutParams(layoutParams);
        // The removal method was renamed at API 16; the older name covers earlier releases.
        if (Build.VERSION.SDK_INT >= 16) {
            owner.panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            owner.panelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
