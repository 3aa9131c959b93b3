/*
 * Holds a named, typed group of app entries that can be passed between components as a Parcelable.
 * Entries are added one at a time or replaced as a whole list. filterItems splits them by checked
 * state. copyWithId makes a new group whose items are bound to another scene id and unchecked.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppGroup implements Parcelable {
    private String name;
    private int type;
    private List<AppItem> items = new ArrayList<>();
    public static final Creator<AppGroup> CREATOR = new AppGroupCreator();

    /**
     * Reads name, type, then the item list, in the same order writeToParcel writes them.
     */
    protected AppGroup(final Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.items = in.createTypedArrayList(AppItem.CREATOR);
    }

    public AppGroup(final String name, final int type) {
        this.name = name;
        this.type = type;
    }

    public void addItem(final AppItem item) {
        items.add(item);
    }

    /**
     * True only when the name is exactly "app"; a null name gives false.
     */
    public boolean isApp() {
        return "app".equals(name);
    }

    /**
     * Builds a new list but shares the item objects; with A checked and B unchecked,
     * filterItems(true) gives [A].
     */
    public List<AppItem> filterItems(final boolean checked) {
        List<AppItem> result = new ArrayList<>();
        for (AppItem item : items) {
            if (item.isChecked() == checked) {
                result.add(item);
            }
        }
        return result;
    }

    public int getType() {
        return type;
    }
    /**
     * Returns the live list, so changes made by the caller change this group.
     */
    public List<AppItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.name);
        dest.writeInt(type);
        dest.writeTypedList(items);
    }

    public void setItems(final List<AppItem> items) {
        this.items = items;
    }
    /**
     * Each item is copied through copyWithSceneId, so every copy is unchecked whatever the
     * source's state.
     */
    public AppGroup copyWithId(final long sceneId) {
        AppGroup group = new AppGroup(this.name, this.type);
        for (AppItem item : items) {
            group.items.add(item.copyWithSceneId(sceneId));
        }
        return group;
    }
}
