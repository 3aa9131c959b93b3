/*
 * Worker that fetches one theme object through the OSS client, buffers it in memory while
 * reporting progress, and writes it to the theme's private path. If the write succeeds, it posts
 * CompleteTask. On any exception or unsuccessful write, it deletes the file and posts FailTask.
 */
package com.dornelin.appsmob.public_.store.download;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.dornelin.appsmob.public_.store.oss.OssHelper;
import com.dornelin.appsmob.public_.store.theme.model.ThemeItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ThemeDownloadTask implements Runnable {

    String themeName;
    DownloadListener2 listener;

    public ThemeDownloadTask(String name, DownloadListener2 listener) {
        themeName = name;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Every path that does not write the file deletes the file at path, including a null or
        // unwritten result.
        String path = ThemeItem.getPrivacyPath(themeName);
        try {
            // The bucket name is fixed, and the theme name is used as the object key.
            GetObjectRequest request = new GetObjectRequest("zxl-new-theme", themeName);
            GetObjectResult oss = OssHelper.getClient().getObject(request);
            byte[] data = readTheme(oss);
            // A null listener gets no callback; callbacks are posted to the UI thread, not run on
            // this thread.
            if (FileUtils.writeFile(data, path)) {
                if (listener != null) {
                    AppRuntime.postToUi(new CompleteTask(this));
                }
                // Returning here skips the delete and the fail callback that every other path
                // reaches.
                return ;
            }
        } catch (ClientException clientException) {
            clientException.printStackTrace();
        } catch (ServiceException serviceException) {
            serviceException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileUtils.delete(path);
        if(listener != null) {
            AppRuntime.postToUi(new FailTask(this));
        }
    }


    public byte[] readTheme(GetObjectResult oss) {
        // The read buffer is 2046 bytes, and the same value is the initial capacity of the
        // in-memory buffer.
        int len = 1023 << 1;
        byte mByte[] = null;
        InputStream in = null;
        try {
            byte[] data = new byte[len];
            in = oss.getObjectContent();
            // The content length from the result is the divisor for every progress report.
            ProgressOutputStream buffer = new ProgressOutputStream(themeName, oss.getContentLength(), len);
            buffer.setListener(listener);
            int count;
            // The loop stops when read returns -1 at end of stream, and also on a zero-byte read.
            while ((count = in.read(data)) > 0) {
                buffer.write(data, 0, count);
            }
            // If an IOException occurs, mByte stays null, which leads run to the delete-and-fail
            // path.
            mByte = buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mByte;
    }


}
