/*
 * Runs one scene change in the DAO on a background task, chosen by a mode constant. Each static
 * method picks a private constructor that fills only the fields its mode reads: a Scene for add
 * and update, or a timestamp for set-current, rename and delete, plus a name or a count map. After
 * the write, run hands the scene field to onCancel2 in every mode except rename. It also tells the
 * locker service about the change when the current scene may be affected.
 */
package com.dornelin.appsmob.public_.locker.data.write;

import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.animation.LockerServiceLauncher;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.Map;

public class SceneWriteTask extends AsyncTask2<Scene, Scene, Scene>
{
	private Scene scene;
	private String sceneName;
	private int mode;
	private long timestamp;
	private Map<String, Integer> counts;
	
	private SceneWriteTask(int mode, String name, long timestamp) 
	{
		this.mode = mode;
		this.sceneName = name;
		this.timestamp = timestamp;
	}

	private SceneWriteTask(int mode, Scene scene) 
	{
		this.mode = mode;
		this.scene = scene;
	}
	
	private SceneWriteTask(int mode, long timestamp) 
	{
		this.mode = mode;
		this.timestamp = timestamp;
	}
	
	private SceneWriteTask(int mode, long timestamp, Map<String, Integer> counts) 
	{
		this.mode = mode;
		this.timestamp = timestamp;
		this.counts = counts;
	}
	
	public static void setCurrent(long timestamp) 
	{
		new SceneWriteTask(SET_CURRENT_SCENE, timestamp).start3();
	}
	
	public static void add(Scene scene) {
		new SceneWriteTask(ADD_SCENE, scene).start3();
	}
	
	public static void rename(String name, long timestamp) 
	{
		new SceneWriteTask(RENAME_SCENE, name, timestamp).start3();
	}
	//删除配置
	public static void delete(long timestamp, Map<String, Integer> counts) 
	{
		new SceneWriteTask(DELETE_SCENE, timestamp, counts).start3();
	}
	
	public static void update(Scene scene) {
		new SceneWriteTask(UPDATE_SCENE, scene).start3();
	}

	@Override
	public void run() {
		switch(mode)
		{
			case ADD_SCENE:
				LockerDao.insertScene(scene);
				onCancel2(scene);
				break;
			case UPDATE_SCENE:
				LockerDao.updateSceneItems(scene);//更新相应的配置项
				onCancel2(scene);
				// An update notifies the service only for the current scene; set-current always
				// notifies, and add, delete and rename never do.
				if(scene.getId() == LockerDao.getCurrentSceneId())
				{
					LockerServiceLauncher.CoreServiceActions.dataChanged();
				}
				break;
			case DELETE_SCENE:
				// The timestamp is the only scene key passed to the DAO here, as in set-current
				// and rename.
				LockerDao.deleteScene(timestamp, counts);
				onCancel2(scene);
				break;
			case UPDATE_SCENE_POSITIONS:
				LockerDao.updatePositions(counts);
				onCancel2(scene);
				break;
			case SET_CURRENT_SCENE:
				LockerDao.setCurrentScene(timestamp);
				onCancel2(scene);
				LockerServiceLauncher.CoreServiceActions.dataChanged();
				break;
			case RENAME_SCENE:
				LockerDao.updateSceneTitle(timestamp, sceneName);
				break;
		}
	}
	
	public static final int ADD_SCENE = 1;
	public static final int UPDATE_SCENE = 2;
	public static final int DELETE_SCENE = 3;
	public static final int UPDATE_SCENE_POSITIONS = 4;
	public static final int SET_CURRENT_SCENE = 5;
	public static final int RENAME_SCENE = 6;
}
