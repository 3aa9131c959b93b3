package com.dornelin.appsmob.public_.advanced.faker.ui.adapter;

/**
 * One choice row: the value it stands for and the string shown for it.
 */
public class ItemData {

    public int itemId;
    public int titleRes;

    public ItemData(int itemId, int titleRes) {
        this.itemId = itemId;
        this.titleRes = titleRes;
    }
}
