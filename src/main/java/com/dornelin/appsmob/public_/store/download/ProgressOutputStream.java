/*
 * Byte buffer that collects a theme download in memory and reports progress while it fills. The
 * first write and every tenth write after it post this object to the UI thread, where run divides
 * the bytes buffered so far by the expected size.
 */
package com.dornelin.appsmob.public_.store.download;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.Logger;

import java.io.ByteArrayOutputStream;

public class ProgressOutputStream extends ByteArrayOutputStream implements Runnable {

	private DownloadListener2 listener;
	private String themeName;
	private long totalSize;
	
	public ProgressOutputStream(String themeName, long totalSize, int size) {
		super(size);
		this.themeName = themeName;
		this.totalSize = totalSize;
	}

	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}
	
	private int writeCount;

	@Override
	public synchronized void write(byte[] b, int offset, int len) {
		super.write(b, offset, len);
		// report progress on every tenth write only
		if(writeCount % 10 == 0 && listener != null) {
			AppRuntime.postToUi(this);
			Logger.log(count + ", " + totalSize);
		}
		writeCount ++;
	}

	@Override
	public void run() {
		// Example: 5000 of 20000 bytes gives 0.25, which is reported as 25.0. count is read when
		// the UI thread runs, so it may include writes made after the post.
		float p =  (float) count / totalSize;
		listener.onProgress(themeName, p * 100);
	}

}
