/*
 * Builds the list of apps that a boost can target and runs it off the main thread through
 * AsyncLoader's THREAD_POOL_EXECUTOR. getAppList chooses a strategy by API level: running
 * processes below 21, installed packages that have a process entry on 21–23, and all installed
 * non-system packages on 24 and up. Below 24 its list also passes through
 * LauncherUtils.fillRunningServices. loadApps then gives each item to an AppInfoLoader on a second
 * pool and waits until the latch is released. Below 24 it finally drops items whose usageTime is
 * not positive.
 */
package com.dornelin.appsmob.public_.boost.engine.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.dornelin.appsmob.public_.boost.engine.loader.AsyncLoader;
import com.dornelin.appsmob.public_.boost.engine.scan.core.filter.FilterChain;
import com.dornelin.appsmob.public_.boost.engine.scan.core.filter.SystemAppFilter;
import com.dornelin.appsmob.public_.boost.engine.scan.core.filter.WhitelistFilter;
import com.dornelin.appsmob.public_.boost.launcher.LauncherUtils;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.boost.engine.scan.core.task.AppInfoLoader;
import com.dornelin.appsmob.public_.boost.engine.scan.core.task.process.ProcessMapProvider;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描器，通过兼容型加载器，完成异步任务加载
 */
public class AppScanner extends AsyncLoader<List<AppItem>> {
    private Context context;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    /**
     * A cached pool separate from the executor that runs loadInBackground. That thread sits
     * blocked in latch.await while these loaders run.
     */
    private ExecutorService executor2 = Executors.newCachedThreadPool();
    /**
     * Stays null until getAppList first calls initFilters.
     */
    private FilterChain<AppItem> filterChain;
    /**
     * A snapshot taken at construction; later changes to AppUtils' ignored packages are not
     * seen.
     */
    private HashSet<String> ignoredPackages = null;

    public AppScanner(Context context) {
        super(AsyncTask.THREAD_POOL_EXECUTOR);
        // Keeps the application context, so the scanner does not hold on to a caller's activity.
        this.context = context.getApplicationContext();
        // Runs before initFilters constructs any WhitelistFilter.
        WhitelistFilter.init(this.context);
        ignoredPackages = new HashSet<>(AppUtils.ignoredPackages);
    }

    private void initFilters() {
        filterChain = new FilterChain<>();
        filterChain.addFilter(new WhitelistFilter());
        filterChain.addFilter(new SystemAppFilter());
    }

    /**
     * The method to get the app list should be in the background thread.
     *
     * @return the result, may not null
     */
    @Override
    protected List<AppItem> loadInBackground() {
        return loadApps();
    }

    /**
     * load recent run processes.
     * <p/>
     * before final invoke for getting recent run apps.
     * @return app list
     */
    protected List<AppItem> loadApps() {
        List<AppItem> result = getAppList();
        // The latch count equals the item count. An empty list gives a count of 0, so await
        // returns at once.
        CountDownLatch latch = new CountDownLatch(result.size());
        for (AppItem runningAppInfo : result) {
            executor2.execute(new AppInfoLoader(context, latch, runningAppInfo));
        }
        try{
            latch.await();
        }catch(InterruptedException consumed){
            consumed.printStackTrace();
        }
        // 7.0以下移除没有使用时长的应用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Removal goes through the iterator because removing inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<AppItem> iterator = result.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().usageTime <= 0) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    /**
     * 5.0 扫描应用
     */
    private List<AppItem> queryInstalledApi21() {
        return queryInstalledPackages();
    }

    /**
     * 按已安装包与进程表扫描应用
     */
    private List<AppItem> queryInstalledPackages() {
        List<AppItem> result = new ArrayList<>();
        try {
            List<PackageInfo> installedPackages = AppUtils.getInstalledPackages(context);
            Map<String, List<Integer>> pidMap = ProcessMapProvider.getPidMap(context);
            long bootTime = SystemClock.elapsedRealtime();
            for (PackageInfo packageInfo : installedPackages) {
                String packageName = packageInfo.packageName;
                // Only packages that have an entry in the process map go on. Because of this
                // check, the containsKey tests below are always true.
                if(!pidMap.containsKey(packageName)) {
                    continue;
                }
                // 过滤应用包
                if (AppUtils.isOnExternalStorage(context, packageName)) {
                    continue;
                }

                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // findAppByPackage scans the list in order. If the package is already present, its
                // pids are replaced with the map's list rather than a second item being added.
                AppItem appItem = findAppByPackage(packageName, result);
                if (appItem != null) {
                    if(pidMap.containsKey(packageName)) {
                        appItem.pids.clear();
                        appItem.pids.addAll(pidMap.get(packageName));
                    }
                    continue;
                }
                boolean systemApp = AppUtils.isSystemApp(applicationInfo);
                appItem = new AppItem();
                appItem.label = packageManager.getApplicationLabel(
                        applicationInfo).toString();
                if(pidMap.containsKey(packageName)) {
                    appItem.pids.addAll(pidMap.get(packageName));
                }
                appItem.packageName = applicationInfo.packageName;
                appItem.system = systemApp;
                appItem.ignored = isIgnored(applicationInfo.packageName);
                if (filterChain.accept(appItem)) {
                    result.add(appItem);
                }
            }
        } catch (OutOfMemoryError error) {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 扫描正在运行的进程
     */
    private List<AppItem> queryRunningProcesses() {
        // getRunningAppProcesses can return null, and the check below then yields an empty list.
        List<ActivityManager.RunningAppProcessInfo> processesInfo = activityManager
                .getRunningAppProcesses();
        List<AppItem> result = new ArrayList<>();

        if (processesInfo != null) {
            ApplicationInfo applicationInfo = null;
            AppItem appItem;
            try {
                for (ActivityManager.RunningAppProcessInfo processInfo : processesInfo) {
                    // One process can list several packages, and a package can run in several
                    // processes. The pids are therefore collected per package: the first process
                    // creates the item, and later processes add their pid to it.
                    for (String packageName : processInfo.pkgList) {
                        try {
                            applicationInfo = packageManager.getApplicationInfo(packageName,
                                    PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        appItem = findAppByPackage(packageName, result);
                        if (appItem != null) {
                            //说明该包下已含有正在运行的进程
                            appItem.pids.add(processInfo.pid);
                        } else {
                            boolean system = AppUtils.isSystemApp(applicationInfo);
                            appItem = new AppItem();
                            appItem.label = packageManager.getApplicationLabel(
                                    applicationInfo).toString();
                            appItem.pids.add(processInfo.pid);
                            // Only this strategy sets processName, and it comes from the first
                            // process seen for the package.
                            appItem.processName = processInfo.processName;
                            appItem.packageName = applicationInfo.packageName;
                            appItem.system = system;
                            if (filterChain.accept(appItem)) {
                                result.add(appItem);
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError error) {
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the first item whose packageName equals the given name, or null. Resetting appItem
     * after each mismatch ensures a loop that finds no match ends with null. A null list also
     * yields null.
     */
    private AppItem findAppByPackage(String packageName, List<AppItem> appItems) {
        AppItem appItem = null;
        if (appItems != null) {
            for (AppItem item : appItems) {
                appItem = item;
                if (appItem.packageName.equals(packageName)) {
                    break;
                }
                appItem = null;
            }
        }
        return appItem;
    }

    /**
     * 扫描进程接口
     */
    public List<AppItem> getAppList() {
        // The services and filters are set up lazily here because getAppList is public. Every
        // query method below relies on packageManager and filterChain being set.
        if (activityManager == null) {
            activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        if (filterChain == null) {
            initFilters();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return queryInstalledApi24();
        } else {
            // For example, SDK 19 takes queryRunningProcesses and SDK 22 takes
            // queryInstalledApi21.
            List<AppItem> appItems = Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT ? queryRunningProcesses() : queryInstalledApi21();
            return LauncherUtils.fillRunningServices(AppRuntime.getContext(), appItems);
        }
    }

    /**
     * 针对7.0以上加速扫描
     */
    private List<AppItem> queryInstalledApi24() {
        List<AppItem> result = new ArrayList<>();
        try {
            List<PackageInfo> installedPackages = AppUtils.getInstalledPackages(context);
            for (PackageInfo packageInfo : installedPackages) {
                String packageName = packageInfo.packageName;
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // A package name seen earlier in the installed list is skipped. A second entry is
                // not merged.
                AppItem appItem = findAppByPackage(packageName, result);
                if (appItem != null) {
                    continue;
                }
                boolean systemApp = AppUtils.isSystemApp(applicationInfo);
                // System apps are dropped before the filter chain, so every item built here has
                // system set to false.
                if (systemApp) {
                    continue;
                }
                appItem = new AppItem();
                appItem.label = packageManager.getApplicationLabel(
                        applicationInfo).toString();
                appItem.packageName = applicationInfo.packageName;
                appItem.system = systemApp;
                // A fixed positive usageTime. The removal of items with no usage in loadApps runs
                // only below 24, so these items are never removed there.
                appItem.usageTime = 20;
                appItem.ignored = isIgnored(applicationInfo.packageName);
                if (filterChain.accept(appItem)) {
                    result.add(appItem);
                }
            }
        } catch (OutOfMemoryError error) {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An exact, case-sensitive match against the set copied in the constructor.
     */
    public boolean isIgnored(String packageName) {
        return ignoredPackages.contains(packageName);
    }
}
