/*
 * Writes scene app items to the database off the caller's thread; each static queue method builds
 * a task with one of four modes and starts it. The ALL modes write the whole array in one DAO call
 * for the scene the items already carry. The EACH modes move every item into the current scene and
 * write the items one at a time.
 */
package com.dornelin.appsmob.public_.locker.data.write;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

public class ItemWriteTask extends AsyncTask2<Scene, Scene, Scene>
{
	private int mode;
	private AppItem[] items;
	
	private ItemWriteTask(int mode, AppItem ... items)
	{
		this.mode = mode;
		this.items = items;
	}

	public static void queueDeleteEach(AppItem ... items)
	{
		new ItemWriteTask(ItemWriteTask.DELETE_EACH, items).start3();
	}
	
	public static void queueInsertEach(AppItem ... items) 
	{
		new ItemWriteTask(ItemWriteTask.INSERT_EACH, items).start3();
	}
	
	public static void queueInsertAll(AppItem ... items) {
		new ItemWriteTask(ItemWriteTask.INSERT_ALL, items).start3();
	}

	public static void queueDelete(AppItem ... items)
	{
		new ItemWriteTask(ItemWriteTask.DELETE_ALL, items).start3();
	}

	@Override
	public void run() 
	{
		long currentSceneId = LockerDao.getCurrentSceneId();
		switch(mode)
		{
			case INSERT_ALL:
				LockerDao.insertSceneItems(items);
				// Only the first item's scene is checked, so the ALL modes rely on every item
				// sharing one scene. The service is told about the change only when that scene is
				// the current one.
				if(items[0].getSceneId() == currentSceneId) //场景的id
				{
					LockerServiceLauncher.CoreServiceActions.dataChanged();
				}
				break;
			case DELETE_ALL:
				LockerDao.deleteSceneItems(items);
				if(items[0].getSceneId() == currentSceneId)
				{
					LockerServiceLauncher.CoreServiceActions.dataChanged();
				}
				break;
			case INSERT_EACH:
				//#Used to add app item to current scene.
				for(AppItem item : items)
				{
					// This overwrites the scene id on the caller's own item objects. The EACH
					// modes always notify the service afterwards.
					item.setSceneId(currentSceneId);
					LockerDao.insertSceneItems(new AppItem[]{item});
				}
				LockerServiceLauncher.CoreServiceActions.dataChanged();
				break;
			case DELETE_EACH:
				//#Used to delete app items from current scene.
				for(AppItem item : items)
				{
					item.setSceneId(currentSceneId);
					LockerDao.deleteSceneItems(item);
				}
				LockerServiceLauncher.CoreServiceActions.dataChanged();
				break;
		}
	}
	
	public static final int INSERT_ALL = 1;
	public static final int DELETE_ALL = 2;
	public static final int INSERT_EACH = 3;
	public static final int DELETE_EACH = 4;
}
