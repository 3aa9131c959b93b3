/*
 * Wraps PackageManager queries and activity launches for installed apps. It lists the launcher,
 * home, dialer, SMS, settings, installer and uninstaller handlers, reads an app's icon, label,
 * version and flags, and opens a home screen, a URI or the uninstall screen. Many lookups catch
 * their exceptions and return an empty list, null, an empty string or a default value. The
 * per-action getters each build an intent and pass it to queryPackages. goHome chains
 * getHomePackageName and getHomeLaunchIntent, then falls back to a plain home intent.
 */
package com.dornelin.appsmob.public_.utils.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 查询系统应用的一些工具函数
 * 
 */
@SuppressWarnings("deprecation")
public class AppUtils {
	/**
	 * 被忽略的应用
	 */
	public static Set<String> ignoredPackages = new HashSet<String>(Arrays.asList(new String[] {
		"com.jiubang.goscreenlock"
	}));

	/**
	 * 
	 * @param ctx
	 * @return 手机中所有的启动activity
	 */
	public static List<ResolveInfo> queryLauncherActivities(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> ret = null;
		// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Either
		// failure leaves ret null, and the fallback below turns that into an empty list, so
		// callers never receive null.
		try {
			ret = pm.queryIntentActivities(mainIntent, 0);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ret == null) {
			ret = new ArrayList<ResolveInfo>();
		}
		return ret;
	}

	/**
	 * @param ctx
	 *            Context
	 * @return 默认桌面的包名，没有则为null
	 */
	public static String getHomePackageName(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		PackageManager pm = ctx.getPackageManager();
		ResolveInfo homeInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

		String home = null;
		// A result in the package "android" is treated as having no default home app and yields
		// null, as does a missing result.
		if (homeInfo != null && homeInfo.activityInfo != null && !homeInfo.activityInfo.packageName.equals("android")) {
			home = homeInfo.activityInfo.packageName;
		}
		return home;
	}

	/**
	 * If the package is not found or loading fails, the platform's default app icon is returned
	 * instead.
	 */
	public static Drawable getAppIcon(Context context, String pkgName) {
		Drawable icon = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
			icon = info.loadIcon(pm);
		} catch (Exception e) {
			e.printStackTrace();
			icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
		}
		return icon;
	}

	/**
	 * Returns an empty string when the package is not found or its label cannot be loaded.
	 */
	public static String getAppLabel(Context context, String pkgName) {
		String name = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
			name = info.loadLabel(pm).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public static ComponentName getForegroundComponent(Context context) {
		ComponentName ret = null;
		try {
			// Any failure inside ActivityUtils is swallowed and gives null.
			ret = ActivityUtils.getLastComponent(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The tel: number only gives the intent data that call handlers match on. Nothing is dialed,
	 * because the intent is only queried.
	 */
	public static List<String> getCallPackages(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:1234"));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		return queryPackages(ctx, intent);
	}

	public static List<String> getDialPackages(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		return queryPackages(ctx, intent);
	}

	/**
	 * As with calls, the smsto: address only lets SMS handlers match. No message is sent.
	 */
	public static List<String> getSmsPackages(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:1234"));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		return queryPackages(ctx, intent);
	}

	public static List<String> getSettingsPackages(Context ctx) {
		Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		return queryPackages(ctx, intent);
	}

	public static List<String> getHomePackages(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		return queryPackages(ctx, intent);
	}

	/**
	 * Matches apps that open APK files by giving the intent the APK MIME type and a file URI built
	 * from FileUtils.apkFilePath.
	 */
	public static List<String> getInstallerPackages(Context ctx) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(FileUtils.apkFilePath);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

		return queryPackages(ctx, intent);
	}

	public static List<String> getUninstallPackages(Context ctx) {
		// An empty package: URI is enough for uninstallers to match on the scheme.
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:"));
		return queryPackages(ctx, intent);
	}

	/**
	 * doc: 获取能处理该Intent的应用包名列表
	 * 
	 * @param ctx
	 * @param startintent
	 * @return List<String>，没有匹配时为null
	 */
	public static List<String> queryPackages(Context ctx, Intent startintent) {
		// A package appears once for each matching activity, so duplicates are possible. When
		// nothing matches the result is null, not an empty list, so callers must check for null.
		List<String> pkgNames = new ArrayList<String>();
		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(startintent, 0);
		for (ResolveInfo info : activities) {
			pkgNames.add(info.activityInfo.packageName);
		}
		return pkgNames.isEmpty() ? null : pkgNames;
	}

	/**
	 * Resolves a HOME activity restricted to defaultPackage, then copies the intent and names the
	 * resolved class explicitly. FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity
	 * context. Returns null for an empty package name or when that package has no home activity.
	 */
	public static Intent getHomeLaunchIntent(Context context, String defaultPackage) {
		Intent intent = null;
		if (!TextUtils.isEmpty(defaultPackage)) {
			PackageManager pm = context.getPackageManager();
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setPackage(defaultPackage);
			ResolveInfo resolveActivity = pm.resolveActivity(intent, 0);
			if (resolveActivity != null) {
				intent = new Intent(intent);

				intent.setClassName(resolveActivity.activityInfo.applicationInfo.packageName,
						resolveActivity.activityInfo.name);
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = null;
			}
		}
		return intent;
	}

	/**
	 * Tries three intents in order: the default home app, then packageName, then an implicit home
	 * intent that the system resolves. For example, with no default set, getHomePackageName
	 * returns null, the first getHomeLaunchIntent returns null for the empty name, and packageName
	 * is tried next. Launch failures are only logged.
	 */
	public static void goHome(Context ctx, String packageName) {
		Intent homeIntent = getHomeLaunchIntent(ctx, getHomePackageName(ctx));

		if (homeIntent == null) {
			homeIntent = getHomeLaunchIntent(ctx, packageName);
		}

		if (homeIntent == null) {
			homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			ctx.startActivity(homeIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get software version
	 */
	public static String getVersionName(Context ctx, String pack) {
		// "0.0" is returned when pack is null or not installed. Otherwise the package's
		// versionName is returned as it is.
		String name = "0.0";
		if (pack != null) {
			PackageManager pm = ctx.getPackageManager();
			try {
				PackageInfo packInfo = pm.getPackageInfo(pack, 0);
				name = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}
		return name;
	}

	/**
	 * Limits the launcher query to one package. Unlike queryLauncherActivities, exceptions from
	 * the query reach the caller.
	 */
	public static List<ResolveInfo> queryPackageLaunchers(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);
		return pm.queryIntentActivities(mainIntent, 0);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean b = false;
		if (context != null && packageName != null) {
			try {
				// The returned info is discarded: only whether the lookup throws decides the
				// result. A null context or name gives false.
				context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
				b = true;
			} catch (PackageManager.NameNotFoundException e) {
			} catch (Exception e) {
			}
		}
		return b;
	}

	/**
	 * Starts the intent only if isPackageInstalled confirms the package. From an Activity the
	 * opened screen is kept out of history; other contexts need NEW_TASK to start an activity.
	 * Returns true only if startActivity returned without throwing.
	 */
	public static boolean openUriInPackage(Context context, String packageName, String uri) {
		boolean b = false;
		if (isPackageInstalled(context, packageName)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.setPackage(packageName);
			if (context instanceof Activity) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			try {
				context.startActivity(intent);
				b = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Loads resources from an APK file that need not be installed. getArchivePackageInfo points
	 * the source directories at that file, and getResourcesForApplication reads from them. Returns
	 * null if parsing or loading fails.
	 */
	public static Resources getArchiveResources(Context context, String archivePath) {
		PackageInfo packageInfo = getArchivePackageInfo(context, archivePath);
		if ((packageInfo == null) || (packageInfo.applicationInfo == null)) {
			return null;
		}

		try {
			Resources res = context.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
			return res;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static PackageInfo getArchivePackageInfo(Context context, String archivePath) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(archivePath, 3);
			if ((packageInfo != null) && (packageInfo.applicationInfo != null)) {
				// getArchiveResources relies on these two paths to load resources from the archive
				// file.
				packageInfo.applicationInfo.publicSourceDir = archivePath;
				packageInfo.applicationInfo.sourceDir = archivePath;
				return packageInfo;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Context createContextForPackage(Context context, String packageName) {
		Context c = null;
		try {
			// Returns null when the package is not installed. The flags request a context that
			// also includes the package's code.
			c = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Opens the system uninstall screen for packageName. Non-activity contexts need NEW_TASK, and
	 * launch failures are not caught.
	 */
	public static void uninstallPackage(Context c, String packageName) {
		Intent uninstaller = new Intent(Intent.ACTION_DELETE);
		uninstaller.setData(Uri.parse("package:" + packageName));
		if (!(c instanceof Activity)) {
			uninstaller.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(uninstaller);
	}

	/**
	 * doc: 获取所有已安装的应用列表
	 * 
	 * @param ctx
	 * @return List<PackageInfo>
	 */
	public static List<PackageInfo> getInstalledPackages(Context ctx) {
		List<PackageInfo> availableAppList = null;
		PackageManager pm = ctx.getPackageManager();
		try {
			// Any Throwable leaves the list null, and the fallback below replaces it with an empty
			// list.
			availableAppList = pm.getInstalledPackages(0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (availableAppList == null) {
			availableAppList = new ArrayList<PackageInfo>();
		}

		return availableAppList;
	}

	/**
	 * 检查应用的FLAG_STOPPED标志；获取应用信息失败时返回true
	 */
	@TargetApi(12)
	public static boolean isOnExternalStorage(Context context, String app) {
		boolean isInstalled = true;
		try {
			ApplicationInfo app_info = context.getPackageManager().getApplicationInfo(app, 0);
			// FLAG_STOPPED exists from API level 12, which matches the @TargetApi annotation.
			isInstalled = (app_info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInstalled;
	}

	public static boolean isSystemApp(ApplicationInfo app) {
		boolean ret = false;
		if (app != null) {
			// Checking FLAG_UPDATED_SYSTEM_APP as well counts updated system apps as system apps.
			// A null app gives false.
			ret = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
		}
		return ret;
	}
}
