/*
 * Hides the header's content layout once a view animation ends.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.view.animation.Animation;

import com.dornelin.appsmob.public_.utils.animation.AnimationCallback;

class HeaderAnimationListener
  extends AnimationCallback
{
  final LockerHeaderView headerView;

  HeaderAnimationListener(LockerHeaderView headerView)
  {
    this.headerView = headerView;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The literal 8 is View.GONE, so the layout also stops taking space rather than just becoming
    // invisible.
    this.headerView.contentLayout.setVisibility(8);
  }
}
