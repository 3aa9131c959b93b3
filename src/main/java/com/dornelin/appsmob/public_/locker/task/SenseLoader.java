/*
 * Produces the list of scenes on a background task and passes it to onCancel2. Saved scenes are
 * loaded from the DAO with their groups filled in. Only when none exist are the defaults read from
 * the default_sense XML, written to the database and returned. Each scene is passed to onSuccess2
 * as it becomes ready.
 */
package com.dornelin.appsmob.public_.locker.task;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class SenseLoader extends AsyncTask2<Scene, List<Scene>, List<Scene>> 
{
	/**
	 * Holds package names from the SMS, call and dial lookups; it is filled only on the first-run
	 * path, before the XML scenes are read.
	 */
	List<String> sceneNames = new ArrayList<String>();
	
	@Override
	public void run() {
		List<Scene> scenes = readSavedScenes();
		if(scenes.isEmpty())
		{
			addNames(AppUtils.getSmsPackages(AppRuntime.getContext()));
			addNames(AppUtils.getCallPackages(AppRuntime.getContext()));
			addNames(AppUtils.getDialPackages(AppRuntime.getContext()));
			List<Scene> xmlScenes = readXmlScenes();
			LockerDao.insertScenes(xmlScenes);
			scenes.addAll(xmlScenes);
		}
		
		onCancel2(scenes);
	}
	
	// #Add package names to [sceneNames]
	private void addNames(List<String> pkgs) {
		if(pkgs != null && !pkgs.isEmpty()) {
			sceneNames.addAll(pkgs);
		}
	}

	private List<Scene> readSavedScenes() 
	{
		List<Scene> scenes = LockerDao.getAllScenes();
		if(scenes != null && !scenes.isEmpty())
		{
			for(Scene s : scenes)
			{
				// run is called directly, so each scene's groups are loaded on this thread, one
				// scene at a time, before that scene is reported.
				new SceneLoadCallback(this, s.getId(), s).run();
				onSuccess2(s);
			}
		}
		
		return scenes;
	}

	public List<Scene> readXmlScenes() 
	{
		List<Scene> list = new ArrayList<Scene>();
		try {
			XmlResourceParser parser = AppRuntime.getContext().getResources().getXml(R.xml.default_sense);
			AttributeSet attrSet = Xml.asAttributeSet(parser);
			
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{  
				String tagName = parser.getName();   
				TypedArray a = AppRuntime.getContext().obtainStyledAttributes(attrSet, R.styleable.favorite); 
				switch (eventType)  
				{  
	                case XmlPullParser.START_TAG: 
	                	if(tagName.equals("scene")) 
	                	{
	                		// Attribute 1 is the title string id, 4 the package string and 5 the
	                		// selected flag. The position is the number of scenes read so far, so
	                		// the first scene gets 0.
	                		String name = AppRuntime.getContext().getString(a.getResourceId(1, 0));
	                		String packages = a.getString(4);
	                		boolean selected = a.getBoolean(5, false);
	                		Scene scene = Scene.create(name, true, list.size(), packages, selected);
	                		list.add(scene);
	                		runSceneTask(scene);
	                		onSuccess2(scene);
	                	}
	                	break;  
				} 
				a.recycle();
				eventType = parser.next();  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	private void runSceneTask(Scene scene) 
	{
		new SceneAppTask(this, scene.getId(), scene).run();
	}
}
