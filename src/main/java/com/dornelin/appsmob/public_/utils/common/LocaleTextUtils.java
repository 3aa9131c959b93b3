package com.dornelin.appsmob.public_.utils.common;

import android.content.Context;

/**
 * Sort keys for Chinese labels: the Latin (pinyin) spelling, so they collate among Latin names.
 */
public class LocaleTextUtils {

    private static Object transliterator;

    /** True when the text holds a common CJK ideograph. */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x4E00 && c <= 0x9FFF) {
                return true;
            }
        }
        return false;
    }

    /** The pinyin of the text (API 24+, through ICU); the text itself when that is unavailable. */
    public static synchronized String toSortKey(Context context, String text) {
        if (text == null) {
            return null;
        }
        try {
            if (transliterator == null) {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return ((android.icu.text.Transliterator) transliterator).transliterate(text);
        } catch (Throwable e) {
            return text;
        }
    }
}
