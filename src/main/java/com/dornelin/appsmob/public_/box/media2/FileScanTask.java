/*
 * Groups writable files known to the media store into five preset categories (apk, text, pdf, zip,
 * audio). run first builds the empty groups and hands them to onSuccess2, so the categories are
 * delivered before any file query runs. It then reads file paths from the internal and external
 * volumes and puts each file into the first group whose extension list holds its extension.
 * Finally it sorts every group by FileEntry.nameComparator and hands the same group list to
 * onCancel2.
 */
package com.dornelin.appsmob.public_.box.media2;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.c.b.AcceptedMimeTypes;
import com.dornelin.appsmob.public_.box.c.b.FileUtils;
import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 扫描文件任务
 * <pre>
 * 1.先添加几个预设项
 * 2.回调
 * 3.添加符合条件的新项
 * 4.排序
 * 5.回调
 * </pre>
 */
public class FileScanTask extends AsyncTask2<List<BoxGroup>,Integer,List<BoxGroup>>
{
	@Override
	public void run()
	{
		List<BoxGroup> groups=new ArrayList<BoxGroup>();
		groups.add(new BoxGroup(R.drawable.icon_file_app,R.drawable.icon_app,R.string.pf_apk,AcceptedMimeTypes.apkTypes));
		groups.add(new BoxGroup(R.drawable.icon_file_file,R.drawable.icon_txt,R.string.pf_doc,AcceptedMimeTypes.textTypes));
		groups.add(new BoxGroup(R.drawable.icon_file_pdf,R.drawable.icon_read,R.string.pf_ebook,AcceptedMimeTypes.pdfTypes));
		groups.add(new BoxGroup(R.drawable.icon_file_catalog,R.drawable.icon_zip,R.string.pf_zip,AcceptedMimeTypes.zipTypes));
		groups.add(new BoxGroup(R.drawable.icon_file_music,R.drawable.icon_music,R.string.pf_audio,AcceptedMimeTypes.audioTypes));
		onSuccess2(groups);
		List<File> files=new ArrayList<File>();
		// Internal is queried before external; both append to one list, which is then matched in
		// that order.
		addFilesFromMediaStore(files,"internal");
		addFilesFromMediaStore(files,"external");
		for(File file:files)
		{
			String extension=FileUtils.getExtension(file.getPath());
			// Files with no extension are skipped, since no group could match them.
			if(!TextUtils.isEmpty(extension))
			{
				for(BoxGroup group:groups)
				{
					boolean exist=false;
					for(String ext:group.extensions)
					{
						// Matching uses equals, so it is exact and case-sensitive; the break below
						// means a file lands in at most one group, the first in the preset order.
						if(extension.equals(ext))
						{
							exist=true;
							break;
						}
					}
					if(exist)
					{
						group.items.add(new FileEntry(file,group.entryIcon));
						break;
					}
				}
			}
		}
		for(BoxGroup group:groups)
		{
			Collections.sort(group.items,FileEntry.nameComparator);
		}
		onCancel2(groups);
	}
	
	private void addFilesFromMediaStore(List<File> files,String volumeName)
	{
		Cursor cursor=null;
		try
		{
			// Only the DATA path column is fetched, ordered by DATE_MODIFIED ascending; that order
			// is later replaced by the name sort within each group.
			cursor=AppRuntime.getContext().getContentResolver().query(MediaStore.Files.getContentUri(volumeName),new String[] {
							MediaStore.Files.FileColumns.DATA,},null,null,MediaStore.Files.FileColumns.DATE_MODIFIED);
			while(cursor.moveToNext())
			{
				final String file=cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				if(!TextUtils.isEmpty(file))
				{
					File file2=new File(file);
					// Rows naming a directory or a file this process cannot write are skipped; an
					// exception during the query is printed and keeps the files already added.
					if(!file2.isDirectory()&&file2.canWrite())
					{
						files.add(file2);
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
	}
}
