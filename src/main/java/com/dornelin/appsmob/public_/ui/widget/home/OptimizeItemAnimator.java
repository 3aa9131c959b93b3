package com.dornelin.appsmob.public_.ui.widget.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class OptimizeItemAnimator extends DefaultItemAnimator {

    final OptimizeListView owner;

    OptimizeItemAnimator(OptimizeListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        // Slides the row in from 40% of its own height above while fading from 0.2 to full opacity
        // over 200 ms. The view runs that animation itself, so the add is reported finished at
        // once and the holder can be recycled again; always returns true.
        int duration = 200;
        OptimizeListView.ItemHolder optimizeHolder = (OptimizeListView.ItemHolder) viewHolder;
        // true makes both animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.4f, Animation.RELATIVE_TO_SELF, 0.0f));
        set.addAnimation(new AlphaAnimation(0.2f, 1f));
        set.setDuration(duration);
        optimizeHolder.rootView.startAnimation(set);
        dispatchAddFinished(viewHolder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
    }
}
