/*
 * Saves the first swatch color of a generated palette in the sp_mulit_palette preferences, under
 * the package name. When the palette has no swatches, nothing is written and any earlier value
 * stays.
 */
package com.dornelin.appsmob.public_.locker.task;

import android.content.SharedPreferences;

import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.List;

final class PaletteColorCallback implements android.support.v7.graphics.Palette.PaletteAsyncListener
{
	final String packageName;
	
	PaletteColorCallback(String packageName) 
	{
		this.packageName = packageName;
	}

	@Override
	public void onGenerated(android.support.v7.graphics.Palette p) 
	{
    	List<android.support.v7.graphics.Palette.Swatch> swatches = p.getSwatches();
    	if(swatches != null && !swatches.isEmpty())
    	{
    		SharedPreferences prefs = SharedPrefs.getPrefs("sp_mulit_palette");
    		int color = swatches.get(0).getRgb();
			prefs.edit().putInt(packageName, color).commit();
    	}
	}
}
