/*
 * Task callback that, when its task is cancelled, marks the app's own package as the running app
 * and then sends a data-changed signal to the locker service.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

/**
 * GuideSetupSecurityView 的任务回调处理
*/
class GuideSetupSecurityCallback extends AsyncCallbackAdapter {

	final GuideSetupSecurityView view;

	GuideSetupSecurityCallback(GuideSetupSecurityView view) {
		this.view = view;
	}

	@Override
	public void onCancel(Object result) {
		// The result must be a PasswordBean or null, or the cast throws ClassCastException.
		this.onLockerReset((PasswordBean) result);
	}

	public void onLockerReset(PasswordBean alwaysForFinish) {
		//设置当前运行的程序为锁屏
		LockerServiceLauncher.CoreServiceActions.setCurrentRunningApp(AppConstants.PackageInfo2.packageName, false);
		//同步数据给前台锁屏进程
		LockerServiceLauncher.CoreServiceActions.dataChanged();
	}
}
