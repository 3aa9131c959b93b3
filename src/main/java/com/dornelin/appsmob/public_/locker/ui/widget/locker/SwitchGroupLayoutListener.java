/*
 * Pushes the switch group's title bar down by the status bar height after a layout pass, then
 * unregisters itself so the margin is set only once.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;

class SwitchGroupLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final LockerSwitchViewGroup switchGroup;

  SwitchGroupLayoutListener(LockerSwitchViewGroup switchViewGroup)
  {
    this.switchGroup = switchViewGroup;
  }
  
  @Override
  @SuppressWarnings("deprecation")
public void onGlobalLayout()
  {
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.switchGroup.lockTitleBar.getLayoutParams();
    layoutParams.topMargin = ConnectivityUtils.getStatusBarHeight(this.switchGroup.lockTitleBar.getContext());
    // setLayoutParams is what makes the changed margin apply, because editing the params object
    // alone does not request a new layout.
    this.switchGroup.lockTitleBar.setLayoutParams(layoutParams);
    // removeOnGlobalLayoutListener exists only from API 16, so older versions use the deprecated
    // removeGlobalOnLayoutListener, which is why the warning is suppressed.
    if (Build.VERSION.SDK_INT >= 16)
    {
      this.switchGroup.lockTitleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      return;
    }
    this.switchGroup.lockTitleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
