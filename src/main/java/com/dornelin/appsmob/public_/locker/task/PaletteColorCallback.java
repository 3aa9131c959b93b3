package com.dornelin.appsmob.public_.locker.task;

import android.content.SharedPreferences;

import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.List;

/**
 * Saves the first entry's color for one package and overwrites any cached value.
 */
final class PaletteColorCallback implements android.support.v7.b.c.c_2
{
	final String packageName;
	
	PaletteColorCallback(String packageName) 
	{
		this.packageName = packageName;
	}

	@Override
	public void a(android.support.v7.b.c p) 
	{
    	List<android.support.v7.b.c.d> swatches = p.a();
    	// With no entries, the previously stored color is kept.
    	if(swatches != null && !swatches.isEmpty())
    	{
    		SharedPreferences prefs = SharedPrefs.getPrefs("sp_mulit_palette");
    		int color = swatches.get(0).a();
			prefs.edit().putInt(packageName, color).commit();
    	}
	}
}
