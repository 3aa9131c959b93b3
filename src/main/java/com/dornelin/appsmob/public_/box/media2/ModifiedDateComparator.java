/*
 * Orders media items newest first by comparing the destPath files' lastModified times with the
 * arguments swapped; a missing file reads as 0 and sorts last.
 */
package com.dornelin.appsmob.public_.box.media2;

import com.dornelin.appsmob.public_.box.media3.MediaItem;

import java.io.File;
import java.util.Comparator;

/** 按修改日期排序(降序) */
class ModifiedDateComparator implements Comparator<MediaItem>
{
	final MediaLoader owner;
	
	ModifiedDateComparator(MediaLoader owner)
	{
		this.owner=owner;
	}
	
	@Override
	public int compare(MediaItem item1,MediaItem item2)
	{
		return Long.compare(new File(item2.destPath).lastModified(),
				new File(item1.destPath).lastModified());
	}
}
