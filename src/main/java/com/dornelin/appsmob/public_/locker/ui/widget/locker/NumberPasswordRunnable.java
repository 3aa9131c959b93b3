/*
 * Holds a string and, when run, passes it to showMessage on the number panel's change listener;
 * the listener field is read at run time.
 */
package com.dornelin.appsmob.public_.locker.ui.widget.locker;

class NumberPasswordRunnable
  implements Runnable
{
  final LockerNumberPasswordPanel numberPanel;
  final String password;

  NumberPasswordRunnable(LockerNumberPasswordPanel numberPasswordPanel, String password)
  {
    this.numberPanel = numberPasswordPanel;
    this.password = password;
  }
  
  @Override
  public void run()
  {
    this.numberPanel.changeListener.showMessage(this.password);
  }
}
