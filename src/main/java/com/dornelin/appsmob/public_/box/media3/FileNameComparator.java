package com.dornelin.appsmob.public_.box.media3;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.LocaleTextUtils;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntries((FileEntry) lhs, (FileEntry) rhs);
	}

	/**
	 * Names that LocaleTextUtils flags are converted first, then both are ordered by the shared
	 * Collator rather than by raw char order.
	 */
	public int compareEntries(FileEntry left, FileEntry right) {
		String leftName = left.name;
		String rightName = right.name;
		if (LocaleTextUtils.isChinese(leftName)) {
			leftName = LocaleTextUtils.toSortKey(AppRuntime.getContext(), leftName);
		}
		if (LocaleTextUtils.isChinese(rightName)) {
			rightName = LocaleTextUtils.toSortKey(AppRuntime.getContext(), rightName);
		}
		return FileEntry.collator.compare(leftName, rightName);
	}
}
