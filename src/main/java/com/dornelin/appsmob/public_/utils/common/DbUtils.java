package com.dornelin.appsmob.public_.utils.common;

/**
 * Booleans as SQLite stores them: 1 for true, 0 for false.
 */
public class DbUtils {

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }
}
