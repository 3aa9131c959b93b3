/*
 * Raises the stored count for one package in the protect item table on a background task. It reads
 * the current count, then either updates that row or inserts a new one, applied as a one-operation
 * batch. Errors are printed and otherwise ignored.
 */
package com.dornelin.appsmob.public_.locker.data.write;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;

import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.database.contract.ProtectItemUri;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;

public class CountUpdateTask extends AsyncTask2<String, String, String> 
{
	private String packageName;
	public CountUpdateTask(String packageName) 
	{
		this.packageName = packageName;
	}
	@Override
	public void run() 
	{
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			int count = queryCount();
			// A stored count of 3 is written back as 4. A missing row, a failed query (-1) or a
			// stored count of 0 all lead to an insert with count 1.
			if(count > 0)
			{
				ops.add(
					ContentProviderOperation.newUpdate(ProtectItemUri.PROTECT_ITEM_URI)
						.withValue("count", count + 1)//锁应用的次数
						.withSelection("package=?", new String[]{packageName})
						.build()
				);
			}
			else
			{
				ops.add(
						ContentProviderOperation.newInsert(ProtectItemUri.PROTECT_ITEM_URI)
							.withValue("package", packageName)
							.withValue("count", 1)
							.build()
					);
			}
			ContentResolver cr = AppRuntime.getContext().getContentResolver();
			cr.applyBatch("com.dornelin.appsmob.public.database.LockerContentProvider", ops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the count of the first row for the package, or -1 when no row matches or the query
	 * throws. The cursor is closed on every path.
	 */
	public int queryCount() {
		Cursor cursor = null;
		try {
			cursor = LockerContentProvider.query(
					LockerContentProvider.defaultUri, 
					"select * from protect_item where package=?", 
					new String[]{packageName}
				);
			while(cursor.moveToNext()) 
			{
				return cursor.getInt(cursor.getColumnIndex("count"));//保护项目表 保护次数
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		
		return -1;
	}

}
