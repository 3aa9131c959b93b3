/*
 * Wraps one shared OSS client and object downloads from it. getClient builds the client on first
 * use, taking SDK logging from the app's debug flag and the endpoint from a system property, then
 * reuses it. download returns null on any failure, and readContent and getLastModified then read
 * that result, giving null or the current time when reading fails.
 */
package com.dornelin.appsmob.public_.store.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

public class OssHelper {
    /**
     * Null until the first getClient call; every later call returns this same instance.
     */
    private static OSSClient client;

    public static OSSClient getClient() {
        if (client == null) {
            if (AppRuntime.debugMode) {
                OSSLog.enableLog();
            } else {
                OSSLog.disableLog();
            }
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
            // The system property "oss.endpoint" points the client at another server (a local one in tests).
            client = new OSSClient(AppRuntime.getContext(), System.getProperty("oss.endpoint", "http://oss-cn-shenzhen.aliyuncs.com"), credentialProvider);
        }
        return client;
    }

    /**
     * Any exception from building or running the request is printed and swallowed, so callers must
     * check the result for null.
     */
    public static GetObjectResult download(String bucket, String object) {
        GetObjectResult res = null;
        try {
            // 构造下载文件请求
            GetObjectRequest get = new GetObjectRequest(bucket, object);
            res = getClient().getObject(get);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static byte[] readContent(GetObjectResult res) {
        byte[] content = null;
        try {
            content = FileUtils.readBytes(res.getObjectContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Falls back to System.currentTimeMillis() when the result, its metadata or its date is
     * missing, for example a null passed on from download.
     */
    public static long getLastModified(GetObjectResult res) {
        long time;
        try {
            time = res.getMetadata().getLastModified().getTime();
        } catch (Exception e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }
        return time;
    }
}
