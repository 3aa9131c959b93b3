package com.dornelin.appsmob.public_.store.oss;

import com.a.a.a.a.b.a.f;
import com.a.a.a.a.b.c;
import com.a.a.a.a.c_2;
import com.a.a.a.a.d.e;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.FileUtils;

public class OssHelper {
    private static c_2 client;

    /**
     * Builds the client once, on the first call, and reuses it for every later call. The debug
     * flag is read only at that first call.
     */
    public static c_2 getClient() {
        if (client == null) {
            if (AppRuntime.debugMode) {
                c.a();
            } else {
                c.b();
            }
            f credentialProvider = new f("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
            client = new c_2(AppRuntime.getContext(), "http://oss-cn-shenzhen.aliyuncs.com", credentialProvider);
        }
        return client;
    }

    /**
     * Returns null if the request throws. For a null result, readContent then returns null and
     * getLastModified returns the current time.
     */
    public static com.a.a.a.a.d.f download(String bucket, String object) {
        com.a.a.a.a.d.f res = null;
        try {
            // 构造下载文件请求
            e get = new e(bucket, object);
            res = getClient().a(get);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns null on any failure, including a null result passed in.
     */
    public static byte[] readContent(com.a.a.a.a.d.f res) {
        byte[] content = null;
        try {
            content = FileUtils.readBytes(res.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Falls back to the current time when the timestamp can't be read, so callers always get a
     * value.
     */
    public static long getLastModified(com.a.a.a.a.d.f res) {
        long time;
        try {
            time = res.a().a().getTime();
        } catch (Exception e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }
        return time;
    }
}
