/*
 * On each page switch in the wrapper's ViewPager, invalidates the options menu so the activity
 * rebuilds it for the newly selected page.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.support.v4.view.ViewPager;

class WrapperPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImageHideWrapperActivity activity;

    WrapperPageChangeListener(ImageHideWrapperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.invalidateOptionsMenu();
    }
}
