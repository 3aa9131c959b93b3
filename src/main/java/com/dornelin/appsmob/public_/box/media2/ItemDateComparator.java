/*
 * Orders media items newest first by comparing destPath modification times with the arguments
 * swapped; a missing file reports 0 and goes last.
 */
package com.dornelin.appsmob.public_.box.media2;

import com.dornelin.appsmob.public_.box.media3.MediaItem;

import java.io.File;
import java.util.Comparator;

class ItemDateComparator implements Comparator<MediaItem>
{
	final MediaLoader owner;
	
	ItemDateComparator(MediaLoader owner)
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
