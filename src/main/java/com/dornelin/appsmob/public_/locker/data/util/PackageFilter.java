/*
 * Decides which app items are left out of the lock list. The fake task manager entry is hidden
 * when the recents screen can't be used. Home launchers, this app itself and settings packages are
 * excluded. The exclusion list is built on the first isExcluded call and then cached in the
 * instance.
 */
package com.dornelin.appsmob.public_.locker.data.util;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageFilter
{
	private List<String> excludedPackages;
	
	/**
	 * Only the fake task manager package can be hidden; any other name returns false.
	 */
	public boolean isSpecialTaskManagerHidden(String packageName) 
	{
		if("fake.item.package.task.manager".equals(packageName))
		{
			// Always hide the fake task manager item on Android 5.0 or above.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				return true;
			}
			
			Intent intent = new Intent();
			intent.setClassName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
			List<ResolveInfo> list = AppRuntime.getContext().getPackageManager().queryIntentActivities(intent, 0);
			
			//If no intent matched,hide the task manager entry.
			return list == null || list.size() <= 0;
		}
		
		return false;
	}
	
	public boolean isExcluded(final AppItem item) 
	{
		// The list is built once per filter instance, so apps installed or removed later are not
		// seen until a new PackageFilter is made.
		if(excludedPackages == null)
		{
			excludedPackages = AppUtils.getHomePackages(AppRuntime.getContext());
			if(excludedPackages == null)
			{
				excludedPackages = new ArrayList<String>();
			}

			excludedPackages.add(AppRuntime.getContext().getPackageName());
			
			List<String> otherPkgs = AppUtils.getSettingsPackages(AppRuntime.getContext());
			if(otherPkgs != null && !otherPkgs.isEmpty()) excludedPackages.addAll(otherPkgs);
		}
		
		return excludedPackages.contains(item.getPackageName());
	}
}
