// Stand-in for the com.zxl.process.sdk keep-alive SDK (no public artifact): the base of the helper
// service a kept-alive service names in ProcessManager.init. It binds nothing.
package com.zxl.process.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProcessServiceBase extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
