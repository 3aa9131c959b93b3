/*
 * Keeps a preferences file of packages added as multi-process apps and builds app items for them
 * in the current scene. Adding stores a package, querying matches stored packages against launcher
 * activities, and clearing empties the file.
 */
package com.dornelin.appsmob.public_.locker.task;

import android.content.pm.ResolveInfo;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;
import com.dornelin.appsmob.public_.utils.crypto.HashUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;
import java.util.List;

public class MultiProcessAppTask extends AsyncTask2<AppItem, Integer, List<AppItem>> {

	public static MultiProcessAppTask ofPackage(final String pkg) {
		return new MultiProcessAppTask(OP_ADD_PKG, pkg);
	}

	@Override
	public void run() {
		switch (op) {
		case OP_QUEYR_APP: {
			List<AppItem> list = new ArrayList();
			List<ResolveInfo> queryLauncherActivities = AppUtils.queryLauncherActivities(AppRuntime.getContext());
			long sceneId = LockerDao.getCurrentSceneId();
			// Every stored value is cast to String, so the file must hold only strings. Packages
			// already in the current scene are skipped.
			for (Object obj : SharedPrefs.getPrefs("sp_add_app_multi_process").getAll().values()) {
				String pkg = (String) obj;
				if (!LockerDao.isItemInScene(sceneId, pkg)) {
					// Only the first launcher activity with a matching package becomes an item, so
					// an app with several entry points is reported once.
					for (ResolveInfo ri : queryLauncherActivities) {
						if (ri.activityInfo.packageName.equals(pkg)) {
							AppItem item = new AppItem(ri);
							item.setSceneId(sceneId);
							list.add(item);
							onSuccess2(item);
							break;
						}
					}
				}
			}
			onCancel2(list);
			break;
		}
		case OP_ADD_PKG:{
			// Keying by the package's hash makes a repeated add overwrite one entry rather than
			// duplicate it. commit writes synchronously.
			SharedPrefs.getPrefs("sp_add_app_multi_process").edit().putString(HashUtils.hash(packageName), packageName).commit();
			break;
		}
		case OP_CLEAR:{
			SharedPrefs.getPrefs("sp_add_app_multi_process").edit().clear().commit();
			break;
		}
		}
	}

	private static final int OP_QUEYR_APP = 1;
	private static final int OP_ADD_PKG = 2;
	private static final int OP_CLEAR = 3;

	private int op;
	private String packageName;

	private MultiProcessAppTask(int op, String packageName) {
		this.op = op;
		this.packageName = packageName;
	}

}
