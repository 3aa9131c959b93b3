package com.dornelin.appsmob.public_.utils.common;

import java.util.Locale;

/**
 * A byte count as a number with two decimals and a unit, e.g. 1572864 gives "1.50" MB.
 */
public class FileSizeFormatter {

    public enum Unit {
        B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB");

        public final String label;

        Unit(String label) {
            this.label = label;
        }
    }

    public static class FormattedSize {
        /** The number, parseable with Float.valueOf. */
        public final String value;
        public final Unit unit;

        FormattedSize(String value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        @Override
        public String toString() {
            return value + unit.label;
        }
    }

    public static FormattedSize format(long bytes) {
        double size = bytes;
        Unit[] units = Unit.values();
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new FormattedSize(String.format(Locale.US, "%.2f", size), units[i]);
    }
}
