/*
 * Models a lock scene: an id, title, position, action, inner and current flags, and the app groups
 * it holds. In the "scene" scope, database columns map to every field except groups, which only a
 * Parcel or setGroups supplies. New ids come from one static counter that is seeded with the time
 * at class load and goes up by one per id. copyAtPosition clones the group structure under a new
 * id with every item unchecked.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.dornelin.appsmob.public_.utils.common.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable {
    /**
     * Seeded with the current time in milliseconds when the class loads; with seed T, the first
     * two new scenes get ids T and T+1.
     */
    private static long idCounter = System.currentTimeMillis();
    private long id;
    private boolean current;
    private int position;

    private String title;
    private boolean inner;
    /**
     * Null until setGroups or a Parcel fills it; getCheckedItems and getAllItems treat null as
     * empty.
     */
    private List<AppGroup> groups;
    private String action;
    public static final Creator<Scene> CREATOR = new SceneCreator();

    private Scene() {
    }

    public Scene(final String title, final boolean inner, final int position, final String action, final boolean current) {
        this.id = nextId();
        this.title = title;
        this.inner = inner;
        this.position = position;
        this.action = action;
        this.current = current;
    }

    /**
     * Writes only in the "scene" scope, turning booleans into ints with DbUtils; groups are never
     * written here.
     */
    public void fillValues(final ContentValues values, final String scope) {
        if ("scene".equals(scope)) {
            values.put("id", id);
            values.put("titleSpanned", title);
            values.put("is_inner", DbUtils.toInt(inner));
            values.put("position", position);
            values.put("action", action);
            values.put("current", DbUtils.toInt(current));
        }
    }

    /**
     * Looks up each column by name; groups are left untouched.
     */
    public void readValues(final Cursor cursor, final String scope) {
        if ("scene".equals(scope)) {
            id = cursor.getLong(cursor.getColumnIndex("id"));
            title = cursor.getString(cursor.getColumnIndex("titleSpanned"));
            action = cursor.getString(cursor.getColumnIndex("action"));
            inner = DbUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("is_inner")));
            position = cursor.getInt(cursor.getColumnIndex("position"));
            current = DbUtils.toBoolean(cursor.getInt(cursor.getColumnIndex("current")));
        }
    }

    public void setGroups(final List<AppGroup> groups) {
        this.groups = groups;
    }

    public List<AppGroup> getGroups() {
        return groups;
    }

    /**
     * Collects the checked items of every group, in group order; gives an empty list when groups
     * is null.
     */
    public List<AppItem> getCheckedItems() {
        final List<AppItem> result = new ArrayList<>();
        if (groups != null) {
            for (final AppGroup group : groups) {
                result.addAll(group.filterItems(true));
            }
        }
        return result;
    }

    /**
     * Same walk as getCheckedItems, but keeps every item; the items are shared, not copied.
     */
    public List<AppItem> getAllItems() {
        final List<AppItem> result = new ArrayList<>();
        if (groups != null) {
            for (final AppGroup group : groups) {
                result.addAll(group.getItems());
            }
        }
        return result;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCurrent(final boolean current) {
        this.current = current;
    }

    public boolean isCurrent() {
        return current;
    }

    public long getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    /**
     * Static and synchronized, so concurrent callers get distinct ids; the post-increment returns
     * the current value and then advances it.
     */
    public static final synchronized long nextId() {
        return idCounter++;
    }

    /**
     * The id comes from the row rather than nextId, and groups stays null.
     */
    public static Scene fromCursor(final Cursor cursor) {
        Scene scene = new Scene();
        scene.readValues(cursor, "scene");
        return scene;
    }

    public static Scene create(final String title, final boolean inner, final int position, final String action, final boolean current) {
        return new Scene(title, inner, position, action, current);
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeByte((byte) (inner ? 1 : 0));
        dest.writeInt(position);
        dest.writeString(this.action);
        dest.writeByte((byte) (this.current ? 1 : 0));
        // Groups go last; the Parcel constructor reads them back with createTypedArrayList.
        dest.writeTypedList(groups);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Scene(final Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.inner = in.readByte() != 0;
        this.position = in.readInt();
        this.action = in.readString();
        this.current = in.readByte() != 0;
        this.groups = in.createTypedArrayList(AppGroup.CREATOR);
    }

    /**
     * Requires groups to be non-null. The copy gets a fixed default title, new id, inner and
     * current false, and items bound to the new id.
     */
    public Scene copyAtPosition(final int position) {
        Scene copy = new Scene();
        copy.id = nextId();
        copy.title = "新模式";
        copy.inner = false;
        copy.position = position;
        copy.current = false;
        copy.groups = new ArrayList<>();
        for (AppGroup group : groups) {
            copy.groups.add(group.copyWithId(copy.id));
        }
        return copy;
    }
}
