package com.dornelin.appsmob.public_.boost.engine.scan.core.model;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * One app found by the boost scan: its label and package, its running process ids and services,
 * and how long it has been in use.
 */
public class AppItem {
    public String label;
    public String packageName;
    public String processName;
    public boolean system;
    /**
     * Set for packages the cleaners must leave alone.
     */
    public boolean ignored;
    /**
     * Milliseconds the app has been running; 0 or less when unknown.
     */
    public long usageTime;
    public List<Integer> pids = new ArrayList<>();
    public List<ComponentName> runningServices = new ArrayList<>();
}
