/*
 * Loads the groups of one scene through SceneLoadTask and stores the result in that scene. A
 * cancel result is handled like ready items and a failure like a finished load. Either way the
 * scene receives the groups, after the parent's own handling.
 */
package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;

import java.util.List;

class SceneLoadCallback extends SceneLoadTask
{
	final Scene scene;
	final SenseLoader owner;
	
	SceneLoadCallback(SenseLoader owner, long sceneId, Scene scene) 
	{
		super(sceneId);
		this.owner = owner;
		this.scene = scene;
	}

	@Override
	public void onCancel(List<AppGroup> object) 
	{
		onItemsReady(object);
	}

	@Override
	public void onFailure(List<AppGroup> object) {
		notifyLoaded(object);
	}
	
	@Override
	public void onItemsReady(List<AppGroup> groups)
	{
		super.onItemsReady(groups);
		scene.setGroups(groups);
	}
	
	@Override
	public void notifyLoaded(List<AppGroup> groups)
	{
		super.notifyLoaded(groups);
		scene.setGroups(groups);
	}
}
