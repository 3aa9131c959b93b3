package com.dornelin.appsmob.public_.box.media3;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.StringUtils;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntries((FileEntry) lhs, (FileEntry) rhs);
	}

	/**
	 * Names that StringUtils flags are converted first, then both are ordered by the shared
	 * Collator rather than by raw char order.
	 */
	public int compareEntries(FileEntry left, FileEntry right) {
		String leftName = left.name;
		String rightName = right.name;
		if (StringUtils.needsConversion(leftName)) {
			leftName = StringUtils.convert(AppRuntime.getContext(), leftName);
		}
		if (StringUtils.needsConversion(rightName)) {
			rightName = StringUtils.convert(AppRuntime.getContext(), rightName);
		}
		return FileEntry.collator.compare(leftName, rightName);
	}
}
