/*
 * Changes a number cell's look on touch while the cell is enabled, either directly or through its
 * press animation.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.view.MotionEvent;
import android.view.View;

class NumberCellTouchListener
  implements View.OnTouchListener
{
  final LockerNumberPasswordCell numberCell;

  NumberCellTouchListener(LockerNumberPasswordCell numberPasswordCell)
  {
    this.numberCell = numberPasswordCell;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (this.numberCell.isEnabled()) {
      switch (event.getAction())
      {
      // 0 is ACTION_DOWN: an animated cell starts its press animation and marks itself pressed.
      case 0: 
        if (this.numberCell.animated)
        {
          this.numberCell.backgroundView.startAnimation(this.numberCell.pressAnimation);
          this.numberCell.pressed = true;
        }
        else
        {
          this.numberCell.showActive();
        }
        break;
      // 1, 3 and 4 are up, cancel and outside. An animated cell returns to normal here only if its
      // animation has already ended.
      case 1: 
      case 3: 
      case 4: 
        if (this.numberCell.animated)
        {
          if (this.numberCell.selected) {
            this.numberCell.showNormal();
          }
          this.numberCell.pressed = false;
        }
        else
        {
          this.numberCell.showNormal();
        }
        break;
      default: 
        break;
      }
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still receives
    // it.
    return false;
  }
}
