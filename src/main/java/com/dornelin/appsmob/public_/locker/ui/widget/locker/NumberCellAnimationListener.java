/*
 * Drives a number cell's look during its press animation. It shows the active state at the start
 * and returns to normal at the end unless the cell is still pressed.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.view.animation.Animation;

import com.dornelin.appsmob.public_.utils.animation.AnimationCallback;

class NumberCellAnimationListener
  extends AnimationCallback
{
  final LockerNumberPasswordCell numberCell;

  NumberCellAnimationListener(LockerNumberPasswordCell numberPasswordCell)
  {
    this.numberCell = numberPasswordCell;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // selected is read by NumberCellTouchListener on release, so a finger lifted before the
    // animation ends leaves the reset to this callback.
    this.numberCell.selected = true;
    if (!this.numberCell.pressed) {
      this.numberCell.showNormal();
    }
  }
  
  @Override
  public void onAnimationStart(Animation animation)
  {
    this.numberCell.selected = false;
    this.numberCell.showActive();
  }
}
