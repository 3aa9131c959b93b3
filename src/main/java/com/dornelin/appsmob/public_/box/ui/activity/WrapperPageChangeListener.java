package com.dornelin.appsmob.public_.box.ui.activity;

import android.support.v4.view.ViewPager;

class WrapperPageChangeListener extends ViewPager.j {
    final ImageHideWrapperActivity activity;

    WrapperPageChangeListener(ImageHideWrapperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int position) {
        super.b(position);
        // Runs after the superclass handling and makes the activity rebuild its options menu.
        activity.invalidateOptionsMenu();
    }
}
