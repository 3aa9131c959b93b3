/*
 * Background thread that deletes files in the share directory whose last modification is more than
 * one hour old.
 */
package com.dornelin.appsmob.public_.box.media2;

import com.dornelin.appsmob.public_.config.AppConstants;

import java.io.File;

final class CacheCleaner extends Thread
{
	@Override
	public void run()
	{
		try
		{
			final File[] files=new File(AppConstants.DirPaths.shareDir).listFiles();
			final long time=System.currentTimeMillis();
			for(File file:files)
			{
				// 3600000 ms is 60 × 60 × 1000, one hour before the single time read above.
				if(time - file.lastModified() > 3600000L)
				{
					file.delete();
				}
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
