package com.dornelin.appsmob.public_.box.media2;

import android.net.Uri;

import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 复制文件到分享目录
 */
public class CopyFilesTask extends AsyncTask2<Uri,Integer,ArrayList<Uri>>
{
	/**
	 * Held as given and iterated only when run executes.
	 */
	private List<FileEntry> items;
	
	public CopyFilesTask(List<FileEntry> items)
	{
		super();
		this.items=items;
	}
	
	@Override
	public void run()
	{
		ArrayList<Uri> uris=new ArrayList<Uri>();
		Set<String> usedPaths=new HashSet<String>();
		int index=0;
		for(FileEntry item:items)
		{
			// The copy keeps the entry's name inside the share directory; a name already used in
			// this run gets the entry's index as a prefix, so entries do not overwrite each other.
			File file2=new File(AppConstants.DirPaths.shareDir,item.name);
			if(!usedPaths.add(file2.getPath()))
			{
				file2=new File(AppConstants.DirPaths.shareDir,index+"_"+item.name);
			}
			index++;
			if(!file2.getParentFile().exists())
			{
				file2.getParentFile().mkdirs();
			}
			// A failed copy only leaves that entry out of the result; the loop goes on with the
			// next one.
			boolean success=copyFile(item.destPath,file2.getPath());
			if(success)
			{
				uris.add(Uri.fromFile(file2));
			}
		}
		// The URIs of all successful copies go out once through onCancel2, after every item has
		// been tried.
		onCancel2(uris);
	}
	
	/**
	 * 启动缓存清理线程
	 */
	public static void startCacheCleanup()
	{
		new CacheCleaner().start();
	}
	
	/**
	 * 复制文件
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.txt
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.txt
	 * @return boolean
	 */
	public static boolean copyFile(String oldPath, String newPath)
	{
		boolean success=false;
		InputStream inStream=null;
		FileOutputStream fs=null;
		try
		{
			int byteread=0; // 读取的字节数
			inStream=new FileInputStream(oldPath); // 读入原文件
			fs=new FileOutputStream(newPath);
			// Copies in chunks of 20 KB (20480 bytes).
			byte[] buffer=new byte[1024 * 20];
			while((byteread=inStream.read(buffer)) > 0)
			{
				fs.write(buffer,0,byteread);
				fs.flush();
			}
			success=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A partly written target is removed, so a failed copy leaves no truncated file
			// behind.
			FileUtils.delete(newPath);
		}
		finally
		{
			if(inStream!=null)
			{
				try
				{
					inStream.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			// Closed in its own try, so an error closing the input still lets the output close.
			if(fs!=null)
			{
				try
				{
					fs.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	
}
