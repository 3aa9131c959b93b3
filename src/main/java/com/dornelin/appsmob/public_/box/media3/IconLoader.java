/*
 * Background thread that resolves a file's icon from its path. If the ImageView's tag still equals
 * that path, it posts an IconUpdater to the UI thread.
 */
package com.dornelin.appsmob.public_.box.media3;

import android.widget.ImageView;

import com.dornelin.appsmob.public_.box.c.b.FileIconMapper;
import com.dornelin.appsmob.public_.utils.AppRuntime;

import java.io.File;

class IconLoader extends Thread {
	final FileEntry entry;
	final ImageView view;

	IconLoader(FileEntry aFile, ImageView aView) {
		this.entry = aFile;
		this.view = aView;
	}

	@Override
	public void run() {
		if (entry.iconResId <= 0) {
			// The id is stored on the entry, so later showIcon calls use it directly.
			entry.iconResId = FileIconMapper.iconForFile(new File(entry.path));
		}
		
		// Only update if the view still shows this entry
		if (entry.path.equals(view.getTag())) {
			AppRuntime.postToUi(new IconUpdater(this));
		}
	}
}
