/*
 * Maps a fixed set of package names to score strings; the table is filled once when the class
 * loads and is only read afterwards.
 */
package com.dornelin.appsmob.public_.locker.data.util;

import java.util.HashMap;
import java.util.Map;

public class AppScoreTable
{
	private static final Map<String, String> scores;
	static
	{
		scores = new HashMap<String, String>();
		scores.put("com.tencent.mm", "98");
		scores.put("com.tencent.mobileqq", "98");
		scores.put("com.sina.weibo", "98");
		scores.put("com.whatsapp", "98");
		scores.put("com.android.gallery3d", "98");
		scores.put("com.android.settings", "98");
		scores.put("com.android.mms", "95");
		scores.put("com.facebook.katana", "95");
		scores.put("com.facebook.orca", "95");
		scores.put("com.sec.android.gallery3d", "90");
		scores.put("com.android.contacts", "90");
		scores.put("com.android.dialer", "85");
	}
	/**
	 * Returns the score string for an exact package match, for example "98" for "com.whatsapp",
	 * and null for any package not in the table.
	 */
	public static String getScore(String pkg) 
	{
		if(scores.containsKey(pkg)) return scores.get(pkg);
		return null;
	}
}
