/*
 * Sorts app items by display label using a locale-aware Collator. Chinese labels are first turned
 * into a sort key, and package names break ties.
 */
package com.dornelin.appsmob.public_.locker.task;

import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.LocaleTextUtils;

import java.text.Collator;
import java.util.Comparator;

final class AppNameComparator implements Comparator<AppItem> {

	final Collator collator;

	AppNameComparator(Collator collator) {
		this.collator = collator;
	}

	@Override
	public int compare(AppItem lhs, AppItem rhs) {
		return compareApps(lhs, rhs);
	}

	/**
	 * Null labels compare as empty strings. When labels collate equal, package names decide, so
	 * "Mail" from a.mail sorts before "Mail" from b.mail. An exception in that tie-break leaves
	 * the result at 0.
	 */
	public int compareApps(AppItem a, AppItem b) {
		String lhs = LocaleTextUtils.isChinese(a.getLabel()) ? LocaleTextUtils.toSortKey(
				AppRuntime.getContext(), a.getLabel()) : a.getLabel();
		String rhs = LocaleTextUtils.isChinese(b.getLabel()) ? LocaleTextUtils.toSortKey(
				AppRuntime.getContext(), b.getLabel()) : b.getLabel();
		int compare = collator.compare(lhs != null ? lhs : "", rhs != null ? rhs : "");
		if (compare == 0) {
			try {
				compare = a.getPackageName().compareTo(b.getPackageName());
			} catch (Exception e) {
			}
		}
		return compare;
	}
}
