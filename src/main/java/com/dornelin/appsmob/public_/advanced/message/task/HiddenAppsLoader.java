/*
 * Background task that builds the app list for the hide-messages screen. Packages already stored
 * as hidden come first, marked checked, then the remaining launchable apps unchecked. run reads
 * the hidden list and then runs PaletteLoader with this task as its listener. onLoaded merges the
 * two lists and passes the result to onCancel2.
 */
package com.dornelin.appsmob.public_.advanced.message.task;

import android.content.pm.ResolveInfo;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.task.PaletteLoader;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HiddenAppsLoader extends AsyncTask2<AppItem, Integer, List<AppItem>> implements PaletteLoader.LoadListener{

	private List<String> hiddenPackages;
	
	@Override
	public void run() {
		// Must be read before the palette loader runs, because onLoaded filters against it.
		hiddenPackages = LockerDao.getHiddenMessages();
		new PaletteLoader(this).run();
	}

	@Override
	public void onLoaded(List<String> apps, List<String> systems) {
		// Removes hidden packages from the app list in place, so no package appears in both
		// sections.
		if (apps != null && !apps.isEmpty()) {
			if (hiddenPackages != null && !hiddenPackages.isEmpty()) {
				Iterator<String> iter = apps.iterator();
				while (iter.hasNext()) {
					if (hiddenPackages.contains(iter.next())) {
						iter.remove();
					}
				}
			}
		}
		ArrayList<AppItem> result = new ArrayList<AppItem>();
		addApps(result, hiddenPackages, true);
		addApps(result, apps, false);
		onCancel2(result);
	}
	
	private void addApps(List<AppItem> result, List<String> packages, boolean checked) {
		// An empty or null list adds nothing; a package with no launcher entry is skipped, and
		// only its first launcher entry is used.
		if (packages == null || packages.isEmpty()) return;
		
		for (String packageName : packages) {
			List<ResolveInfo> resolves = AppUtils.queryPackageLaunchers(
					AppRuntime.getContext(), packageName);
			if (resolves != null && !resolves.isEmpty()) {
				AppItem item = new AppItem(resolves.get(0));
				item.setChecked(checked);
				result.add(item);
			}
		}
	}
}
