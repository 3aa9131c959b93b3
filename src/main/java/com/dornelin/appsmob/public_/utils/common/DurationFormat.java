/*
 * Formats a duration in milliseconds as mm:ss, or as hh:mm:ss from one hour up.
 */
package com.dornelin.appsmob.public_.utils.common;

/**
 * 描述：时间格式化
 */
public class DurationFormat {

	/**
	 * 时间格式化
	 * @param duration 要格式化的时间（毫秒）
	 * @return 格式化完成的时间
	 */
	public static String formatDuration(long duration) {

		String ret = null;
		duration /= 1000;
		// Any duration under one second, including negative ones, shows as 00:01.
		if (duration <= 0) {
			ret = "00:01";
		} else {
			long minutes = duration / 60;
			if (minutes < 60) {
				long m = minutes;
				long s = duration % 60;
				ret = padTwoDigits(m) + ":" + padTwoDigits(s);
			} else {
				// For example, 3725000 ms is 3725 s, or 62 minutes, so h=1, m=2 and s=5, giving
				// "01:02:05".
				long h = minutes / 60;
				long m = minutes % 60;
				long s = duration - h * 3600 - m * 60;
				ret = padTwoDigits(h) + ":" + padTwoDigits(m) + ":" + padTwoDigits(s);
			}
		}

		return ret;
	}

	/**
	 * 十位格式化，0到9前补0
	 */
	public static String padTwoDigits(long i) {
		if (i >= 0 && i < 10) {
			return "0" + Long.toString(i);
		}
		return "" + i;
	}
}
