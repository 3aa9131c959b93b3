package com.dornelin.appsmob.public_.utils.sp.db.model;

/**
 * One row of the multi-process sp table: key, value type and the value as text.
 */
public class SpEntry {
    private final String key;
    private int type;
    private String value;

    public SpEntry(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
