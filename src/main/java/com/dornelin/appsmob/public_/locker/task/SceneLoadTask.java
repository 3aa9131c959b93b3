/*
 * Loads the apps of one scene. run reads the scene's package names from the locker content
 * provider, then runs a default lock loader on the same thread with this task as its listener.
 * Each reported item gets the scene id and is checked when its package is in the scene. A loader
 * failure passes the groups on as a failure. The final list has its first app group reordered so
 * that listed top apps lead and the rest follow by name.
 */
package com.dornelin.appsmob.public_.locker.task;

import android.content.Context;
import android.database.Cursor;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SceneLoadTask extends AsyncTask2<AppItem, List<AppGroup>, List<AppGroup>>
		implements AsyncCallback<AppItem, List<AppGroup>, List<AppGroup>> {

	private long sceneId;
	private List<String> packageNames;
	private DefaultLockLoader chain;

	public SceneLoadTask(long sceneId) {
		this.sceneId = sceneId;
		chain = new DefaultLockLoader();
		chain.setPriority(2);
		chain.addListener(this);
	}

	@Override
	public void run() {
		Cursor c = null;
		try {
			// prepareItem reads packageNames, so it must be filled before the loader starts. A
			// failed query leaves it partly or fully empty, and fewer items end up checked.
			packageNames = new ArrayList();
			String sql = "select * from scene_item where scene_id=" + sceneId;
			c = LockerContentProvider.query(LockerContentProvider.defaultUri, sql, null);
			while (c.moveToNext()) {
				packageNames.add(c.getString(c.getColumnIndex("package")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		chain.run();
	}

	// The chain's results: onSuccess per item, onFailure for a failed load, onCancel for the
	// full list.
	@Override
	public void onSuccess(AppItem app) {
		prepareItem(app);
	}

	@Override
	public void onFailure(List<AppGroup> groups) {
		notifyLoaded(groups);
	}

	@Override
	public void onCancel(List<AppGroup> groups) {
		onItemsReady(groups);
	}

	public void notifyLoaded(List<AppGroup> groups) {
		chain.clearListeners();
		onFailure2(groups);
	}

	public void onItemsReady(List<AppGroup> groups) {
		chain.clearListeners();
		// Only the first group marked as apps is reordered. Other groups pass through unchanged.
		for (AppGroup g : groups) {
			if (g.isApp()) {
				orderGroupItems(g);
				break;
			}
		}
		onCancel2(groups);
	}

	public void prepareItem(AppItem app) {
		app.setSceneId(sceneId);
		app.setChecked(packageNames.contains(app.getPackageName()));
		onSuccess2(app);
	}

	private void orderGroupItems(AppGroup g) {
		List<AppItem> list = new ArrayList();
		// Highlighted items come first, and each part is ordered separately against the top list.
		List<AppItem> highlight = orderByTopApps(g.filterItems(true));
		if (highlight != null) {
			list.addAll(highlight);
		}
		List<AppItem> simple = orderByTopApps(g.filterItems(false));
		if (simple != null) {
			list.addAll(simple);
		}
		g.setItems(list);
	}

	// Top apps come first in list order, the rest follow sorted by name.
	private List<AppItem> orderByTopApps(List<AppItem> all) {
		if (all == null || all.isEmpty()) return null;
		List<AppItem> top = new ArrayList();
		// With a top list [b, a] and items [a, c, b], b and then a are moved out in top-list order
		// and c follows, giving [b, a, c]. Matched items are removed from the list passed in.
		String[] pkgs = readTopAppIds(AppRuntime.getContext());
		for (String pkg : pkgs) {
			Iterator<AppItem> it = all.iterator();
			while (it.hasNext()) {
				AppItem item = it.next();
				if (pkg.equals(item.getPackageName())) {
					top.add(item);
					it.remove();
				}
			}
		}
		if (!all.isEmpty()) {
			sortByName(all);
			top.addAll(all);
		}
		return top;
	}
	
	public static void sortByName(List<AppItem> list) {
		Collator collator = Collator.getInstance();
		Collections.sort(list, new AppNameComparator(collator));
	}
	
	public static String[] readTopAppIds(Context context) {
		// The operator-specific resource is tried first. If it is missing or unreadable, readLines
		// returns null and the default top list is read instead.
		String assetName = "apptoplist_" + ConnectivityUtils.getOperatorCode(context);
		int resId = context.getResources().getIdentifier(assetName, "raw",
				context.getPackageName());
		String[] top = readLines(context, resId);
		if (top == null) {
			top = readLines(context, R.raw.apptoplist);
		}
		return top;
	}
	
	// Entries in the raw resource are separated by "||".
	public static String[] readLines(Context context, int rawId) {
		String[] top = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getResources()
					.openRawResource(rawId)));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			// Lines are joined without separators before splitting, so "a||b" followed by the line
			// "||c" yields [a, b, c].
			top = sb.toString().split("\\|\\|");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return top;
	}

}
