// Stand-in for the com.zxl.process.sdk keep-alive SDK (no public artifact): the configuration of
// the processes the SDK keeps running, each named with its service and receiver class.
package com.zxl.process.sdk;

public class ProcessConfig {

    public static class ProcessEntry {
        public final String processName;
        public final String serviceClass;
        public final String receiverClass;

        public ProcessEntry(String processName, String serviceClass, String receiverClass) {
            this.processName = processName;
            this.serviceClass = serviceClass;
            this.receiverClass = receiverClass;
        }
    }

    final ProcessEntry core;
    final ProcessEntry ui;
    boolean enabled;
    int coreInterval;
    int uiInterval;
    int retryCount;

    public ProcessConfig(ProcessEntry core, ProcessEntry ui) {
        this.core = core;
        this.ui = ui;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCoreInterval(int coreInterval) {
        this.coreInterval = coreInterval;
    }

    public void setUiInterval(int uiInterval) {
        this.uiInterval = uiInterval;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
