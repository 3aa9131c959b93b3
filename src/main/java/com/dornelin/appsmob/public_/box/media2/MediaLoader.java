/*
 * Loads image or video entries on a task thread, either from the app's own media database (mode 1)
 * or from the system MediaStore (mode 2). Both paths keep items whose file passes a check, and in
 * image mode group them into MediaBucket objects by bucketId. The item list is handed to
 * onSuccess2 first, then the bucket list, sorted by localized name, goes to onCancel2. The
 * database path also orders items, and the items inside each bucket, newest-modified first.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dornelin.appsmob.public_.box.media.MediaStoreManager;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 扫描媒体文件的线程
 */
public class MediaLoader extends AsyncTask2<List<MediaItem>,Integer,List<MediaBucket>>
{
	/** 查询模式 */
	private int mode;
	/** 是否查询图片(否则为视频) */
	private boolean imageMode;
	
	/**
	 * The constructor is private, so mode is only ever 1 or 2, set by the two factories.
	 */
	private MediaLoader(int mode, boolean imageMode)
	{
		this.mode=mode;
		this.imageMode=imageMode;
	}
	
	/** 媒体信息管理应该从数据库中获取 */
	public static MediaLoader createMediaLoader(boolean imageMode)
	{
		return new MediaLoader(1, imageMode);
	}
	
	public static MediaLoader createGalleryLoader(boolean imageMode)
	{
		return new MediaLoader(2, imageMode);
	}
	
	@Override
	public void run()
	{
		switch (mode)
		{
			case 1: // 从数据库查询
				queryDatabase();
				break;
			case 2: // 从系统媒体库查询
				queryMediaStore();
				break;
		}
	}
	
	private void queryMediaStore()
	{
		Cursor cursor=null;
		final List<MediaItem> items=new ArrayList<MediaItem>();
		final List<MediaBucket> folders=new ArrayList<MediaBucket>();
		try
		{
			Uri rui;
			
			if(imageMode)
			{
				rui=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			}else{
				rui=MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			}
			String orderby=imageMode?MediaStore.Images.Media.DATE_ADDED:MediaStore.Video.Media.DATE_ADDED;
			// All columns are fetched, newest added first, and each row is read by
			// MediaItem.readCursor with the content URI as its source string.
			cursor=AppRuntime.getContext().getContentResolver().query(rui,null,null,null,orderby+" desc");
			while(cursor.moveToNext())
			{
				final MediaItem item=new MediaItem();
				item.readCursor(cursor,rui.toString());
				File file=new File(item.dataPath);
				// Only rows whose dataPath names an existing, non-empty file are kept.
				if(file!=null&&file.exists()&&file.length()>0)
				{
					items.add(item);
					if(imageMode)
					{
						MediaBucket folder=null;
						// 查找同一相册的分组
						for(final MediaBucket e : folders)
						{
							if(e.bucketId==item.bucketId)
							{
								folder=e;
								break;
							}
						}
						if(folder==null)
						{
							folder=new MediaBucket();
							folder.readFromCursor(cursor,rui.toString());
							folders.add(folder);
						}
						folder.addItem(item);
					}
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}
		// Items go out in query order, newest added first; only the folders are sorted afterwards.
		onSuccess2(items);
		if(imageMode)
		{
			// 根据文件夹名排序文件夹列表
			Collator instance=Collator.getInstance();
			Collections.sort(folders,new FolderNameComparator(this,instance));
		}
		// In video mode no folders are ever added, so onCancel2 receives an empty list.
		onCancel2(folders);
	}
	
	private void queryDatabase()
	{
		Cursor cursor=null;
		final List<MediaItem> items=new ArrayList<MediaItem>();
		final List<MediaBucket> folders=new ArrayList<MediaBucket>();
		try
		{
			String tableName;
			if(imageMode)
			{
				tableName="image";
			}else{
				tableName="video";
			}
			cursor=MediaStoreManager.getInstance().
					query("select * from "+tableName,null);
			while(cursor.moveToNext())
			{
				final MediaItem item=new MediaItem();
				item.readCursor(cursor,tableName);
				// Here an item is kept when FileUtils.isAccessible accepts its destPath, unlike
				// the existence-and-size check on dataPath in the MediaStore path.
				if(FileUtils.isAccessible(item.destPath))
				{
					items.add(item);
					if(imageMode)
					{
						MediaBucket folder=null;
						// 查找同一相册的分组
						for(final MediaBucket e : folders)
						{
							if(e.bucketId==item.bucketId)
							{
								folder=e;
								break;
							}
						}
						if(folder==null)
						{
							folder=new MediaBucket();
							folder.readFromCursor(cursor,tableName);
							folders.add(folder);
						}
						folder.addItem(item);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}
		try
		{
			// Each sort has its own try, so a failing sort is printed and the deliveries to
			// onSuccess2 and onCancel2 still happen.
			Collections.sort(items,new ModifiedDateComparator(this));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		onSuccess2(items);
		if(imageMode)
		{
			Collator instance=Collator.getInstance();
			try
			{
				Collections.sort(folders,new FolderTitleComparator(this,instance));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			for(MediaBucket folder:folders)
			{
				try
				{
					// Within each bucket, items are ordered newest-modified first by the file time
					// of destPath.
					Collections.sort(folder.getItems(),new ItemDateComparator(this));
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		onCancel2(folders);
	}
}
