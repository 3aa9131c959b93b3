/*
 * Compares media buckets by their shown label with the given Collator, and is used when
 * MediaLoader sorts buckets from the database path. Known paths are localized through PathLabels
 * before comparing.
 */
package com.dornelin.appsmob.public_.box.media2;

import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.PathLabels;

import java.text.Collator;
import java.util.Comparator;

class FolderTitleComparator implements Comparator<MediaBucket>
{
	final MediaLoader owner;
	final Collator collator;
	
	FolderTitleComparator(MediaLoader owner, Collator collator)
	{
		this.owner=owner;
		this.collator=collator;
	}
	
	@Override
	public int compare(MediaBucket folder1, MediaBucket folder2)
	{
		String name1;
		if(PathLabels.isKnownPath(folder1.bucketName))
		{
			name1=PathLabels.localize(AppRuntime.getContext(),
					folder1.bucketName);
		}else{
			name1=folder1.bucketName;
		}
		String name2;
		if(PathLabels.isKnownPath(folder2.bucketName))
		{
			name2=PathLabels.localize(AppRuntime.getContext(),
					folder2.bucketName);
		}else{
			name2=folder2.bucketName;
		}
		// Null labels become empty strings so the collator always receives two non-null values.
		if(name1==null)
		{
			name1="";
		}
		if(name2==null)
		{
			name2="";
		}
		return collator.compare(name1,name2);
	}
}
