/*
 * Loads a scene's app groups like its parent, but stamps each item with a target scene's id and
 * stores the finished groups on that target.
 */
package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;

import java.util.List;

class SceneAppTask extends SceneLoadTask {

	final SenseLoader filter;
	final Scene target;

	SceneAppTask(SenseLoader filter, long sceneId, Scene target) {
		super(sceneId);
		this.filter = filter;
		this.target = target;
	}

	@Override
	public void prepareItem(AppItem app) {
		// The parent has already reported the item, so the target id and any extra check are set
		// on the same object after that report. In the home-model scene, filter-listed packages
		// get checked too, and nothing is unchecked.
		super.prepareItem(app);
		app.setSceneId(target.getId());
		if ("action.inner.sense.home.model".equals(target.getAction())
				&& filter.sceneNames.contains(app.getPackageName())) {
			app.setChecked(true);
		}
	}

	@Override
	public void onItemsReady(List<AppGroup> items) {
		super.onItemsReady(items);
		target.setGroups(items);
	}

	@Override
	public void notifyLoaded(List<AppGroup> groups) {
		super.notifyLoaded(groups);
		target.setGroups(groups);
	}
}
