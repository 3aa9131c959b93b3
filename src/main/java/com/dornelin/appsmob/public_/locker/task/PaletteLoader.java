/*
 * Finds the packages locked in the current scene and caches one icon color per package in the
 * sp_mulit_palette preferences. Every load runs on one shared single-thread executor, so loads
 * from all instances run one after another. Real packages go into the selected list and fake items
 * are expanded by classify. The listener gets both lists before colors are computed for packages
 * that have no stored entry yet.
 */
package com.dornelin.appsmob.public_.locker.task;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.locker.monitor.LockerMonitor;
import com.dornelin.appsmob.public_.locker.ui.widget.locker.manager.ThemeCache;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;
import com.dornelin.appsmob.public_.utils.common.DbUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaletteLoader implements Runnable 
{
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	private LoadListener callback;
	private List<String> selectedPackages;
	private List<String> unselectedPackages;
	
	public PaletteLoader(LoadListener listener) 
	{
		selectedPackages = new ArrayList<String>();
		unselectedPackages = new ArrayList<String>();
		this.callback = listener;
	}

	public void load() 
	{
		executor.execute(this);
	}
	
	@Override
	public void run() 
	{
		// When the locker is off, the listener receives two nulls and no query or color work
		// happens.
		if(!LockerStateTask.isEnabled()) {
			if(callback != null) {
				callback.onLoaded(null, null);
			}
			return;
		}
		Cursor c = null;
		try {
			List<String> selPkgs = new ArrayList<String>();
			List<String> unselPkgs = new ArrayList<String>();
			
			StringBuilder builder = new StringBuilder();
			builder.append("select * from scene_item where scene_id=(select id from scene where current=");
			builder.append(DbUtils.toInt(true));
			builder.append(")");
			c = LockerContentProvider.query(
					LockerContentProvider.defaultUri, 
					builder.toString(),
					null
				);
			
			while(c.moveToNext())
			{
				String pkg = c.getString(c.getColumnIndex("package"));
				if(LockerMonitor.isFakeItem(pkg)) 
				{
					classify(selPkgs, unselPkgs, pkg);
				} 
				else 
				{
					selPkgs.add(pkg);
				}
			}
			
			// The instance lists are replaced only after the whole cursor is read, so a failed
			// query leaves the previous results in place, which are empty on a first load.
			selectedPackages.clear();
			selectedPackages.addAll(selPkgs);
			unselectedPackages.clear();
			unselectedPackages.addAll(unselPkgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		
		if(callback != null) {
			// The listener gets the instance's own lists, and it gets them before the slower
			// palette work below.
			callback.onLoaded(selectedPackages, unselectedPackages);
		}
		
		SharedPreferences prefs = SharedPrefs.getPrefs("sp_mulit_palette");
		Editor editor = prefs.edit();
		boolean changed = savePalettes(prefs, editor, selectedPackages);
		// The save call comes first so that it runs even when changed is already true; with the
		// operands swapped, short-circuiting would skip the unselected packages.
		changed = savePalettes(prefs, editor, unselectedPackages) || changed;
		
		if(changed) {
			editor.commit();
		}
	}
	
    /**
     * Adds a color for each package that has no entry yet: the first swatch's RGB, or 0 when the
     * palette has none, so such packages are not generated again. Returns true when anything was
     * put into the editor, which the caller then commits.
     */
    private boolean savePalettes(SharedPreferences prefs, Editor editor, List<String> pkgs) 
    {
    	boolean committed = false;
    	if(pkgs != null && !pkgs.isEmpty()) 
    	{
        	for(String pkg : pkgs) {
        		if(prefs.contains(pkg)) {
        			continue;
        		}
    	    	// loadBitmap gives null for icons that are not bitmaps (adaptive icons); those are
    	    	// skipped and tried again on the next load.
    	    	Bitmap icon = ThemeCache.getInstance().loadBitmap(pkg);
    	    	if(icon == null) {
    	    		continue;
    	    	}
    	    	List<android.support.v7.graphics.Palette.Swatch> swatches = android.support.v7.graphics.Palette.from(icon).generate().getSwatches();
    	    	if(swatches != null && !swatches.isEmpty()) {
    	    		int color = swatches.get(0).getRgb();
    	    		editor.putInt(pkg, color);
    	    	} else {
    	    		editor.putInt(pkg, 0);
    	    	}
    	    	
    	    	committed = true;
        	}
    	}
    	 
    	return committed;
    }
	
	/**
	 * Only packages that already have an entry are refreshed. Icons that are not a BitmapDrawable
	 * are skipped.
	 */
	public static void schedulePaletteFor(String packageName) 
	{
		SharedPreferences prefs = SharedPrefs.getPrefs("sp_mulit_palette");
		if(prefs.contains(packageName)) 
		{
			Drawable icon = AppUtils.getAppIcon(AppRuntime.getContext(), packageName);
			if(!(icon instanceof BitmapDrawable)) {
				return;
			}
    		Bitmap bmp = ((BitmapDrawable) icon).getBitmap();
	    	// Generation runs asynchronously, and the callback overwrites the stored color only
	    	// when the palette has swatches.
	    	android.support.v7.graphics.Palette.from(bmp).generate(new PaletteColorCallback(packageName));
		}
	}
	
	/**
	 * Maps one fake item to real packages. Install-and-uninstall adds the installer packages and
	 * then the uninstaller packages that are not also installers, and only when both lookups
	 * return lists; installers [a, b] and uninstallers [b, c] add a, b, c. Task manager adds the
	 * system UI package, settings adds the settings packages, and any other name goes to the
	 * unselected list.
	 */
	public void classify(List<String> sel, List<String> unsel, String pkg) 
	{
		if("fake.item.package.install.and.uninstall".equals(pkg)) 
		{
			List<String> installers = AppUtils.getInstallerPackages(AppRuntime.getContext());
			List<String> uninstalls = AppUtils.getUninstallPackages(AppRuntime.getContext());
			if(installers != null && uninstalls != null) 
			{
				for(String pkg1 : installers) {
					for(Iterator<String> i = uninstalls.iterator(); i.hasNext(); ) {
						if(i.next().equals(pkg1)) {
							i.remove();
						}
					}
				}
				
				if(!installers.isEmpty()) {
					sel.addAll(installers);
				}
				if(!uninstalls.isEmpty()) {
					sel.addAll(uninstalls);
				}
			}
		} 
		else if("fake.item.package.task.manager".equals(pkg)) 
		{
			sel.add("com.android.systemui");
		} 
		else if("fake.item.package.settings".equals(pkg)) 
		{
			List<String> settings = AppUtils.getSettingsPackages(AppRuntime.getContext());
			if(settings != null && !settings.isEmpty()) {
				sel.addAll(settings);
			}
		} 
		else 
		{
			unsel.add(pkg);
		}
	}

	public interface LoadListener 
	{
		public void onLoaded(List<String> selectedPackages, List<String> unselectedPackages);
	}
}
