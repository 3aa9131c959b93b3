/*
 * Lists storage volume mount points on a background thread and hands them to a listener. start4
 * runs run on a new thread, which reads the mount points through StorageManager's getVolumePaths
 * by reflection. It keeps readable, non-hidden directories as FileEntry folder rows and posts a
 * ResultDispatcher through AppRuntime.postToUi. If an exception occurs, the entries gathered so
 * far are still delivered.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.content.Context;
import android.os.storage.StorageManager;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VolumeScanner implements Runnable
{
	/**
	 * Package-visible so ResultDispatcher can read it at delivery time; if it is null, the result
	 * is dropped.
	 */
	Listener listener;
	
	public VolumeScanner(Listener listener)
	{
		super();
		this.listener=listener;
	}
	
	/**
	 * Returns this so construction and start can be chained.
	 */
	public VolumeScanner start4()
	{
		final Thread thread=new Thread(this);
		thread.start();
		return this;
	}
	
	@Override
	public void run()
	{
		final List<FileEntry> items=new ArrayList<FileEntry>();
		try
		{
			final Context context=AppRuntime.getContext();
			final StorageManager sm=(StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
			final Method method=StorageManager.class.getMethod("getVolumePaths");
			// 返回存储设备挂载点
			final String[] paths=(String[])method.invoke(sm);
			for(int i=0;i<paths.length;i++)
			{
				final File file=new File(paths[i]);
				if(file.isDirectory()&&file.canRead()&&!file.isHidden())
				{
					String name=file.getName();
					// A purely numeric folder name gets a prefix, e.g. "0" becomes "sdcard0";
					// [0-9]* also matches an empty name, which gives just "sdcard".
					if(isNumeric(name))
					{
						name="sdcard"+file.getName();
					}
					items.add(new FileEntry(true,file.getPath(),name,R.drawable.icon_file_catalog));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		AppRuntime.postToUi(new ResultDispatcher(this,items));
	}
	
	public interface Listener
	{
		void onVolumesLoaded(List<FileEntry> items);
	}
	
	public boolean isNumeric(String str)
	{
		Pattern pattern=Pattern.compile("[0-9]*");
		Matcher isNum=pattern.matcher(str);
		return isNum.matches();
	}
}
