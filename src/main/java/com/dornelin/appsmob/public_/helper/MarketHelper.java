/*
 * Checks whether the Play Store app is installed and opens an app's store page in it by package
 * name, through a lazily created shared instance.
 */
package com.dornelin.appsmob.public_.helper;

import android.content.Context;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

public class MarketHelper {
	public static final String PLAY_STORE = "com.android.vending";

	private static MarketHelper instance;

	public static MarketHelper getInstance() {
		if (instance == null) {
			instance = new MarketHelper();
		}
		return instance;
	}

	public boolean isMarketInstalled() {
		return AppUtils.isPackageInstalled(AppRuntime.getContext(), PLAY_STORE);
	}

	public void openMarket(Context context, String pkgName) {
		// Builds a market details link for pkgName and asks AppUtils to open it inside the store
		// package.
		AppUtils.openUriInPackage(context, PLAY_STORE, "market://details?id="
				+ pkgName);
	}
}
