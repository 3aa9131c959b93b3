/*
 * Keeps one shared in-memory list of Scene items, loads it through a SenseLoader and mirrors each
 * edit to storage through SceneWriteTask. The manager registers itself as a listener on that
 * loader. In onCancel it stores a delivered list and clears the loading flag, and in onFailure it
 * only clears the flag. The edit and lookup methods lock the list and change or read it. The edit
 * methods also pass the list to the loader's onCancel2 and issue the matching write, so items has
 * to be set before any of them runs.
 */
package com.dornelin.appsmob.public_.helper;

import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.data.write.SceneWriteTask;
import com.dornelin.appsmob.public_.locker.task.SenseLoader;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockItemManager implements AsyncCallback<Scene, List<Scene>, List<Scene>> {

    private static final LockItemManager INSTANCE = new LockItemManager();
    private SenseLoader dispatcher = new SenseLoader();
    /**
     * 是否正在加载
     */
    private boolean loaded;

    /**
     * Stays null until a list arrives through onCancel. The edit and lookup methods synchronize on
     * this list, so it is also their lock.
     */
    private List<Scene> items;

    private LockItemManager() {
        // Registering itself lets the loader deliver load results to this manager as well as to
        // outside listeners.
        addListener(this);
    }

    /**
     * 单例
     * 获取实例
     */
    public static LockItemManager getInstance() {
        return INSTANCE;
    }

    /**
     * 尝试加载列表
     * 正在加载或已开始加载时返回true
     */
    public boolean tryLoad(final boolean sync) {
        // While a load is in flight, this returns true without starting another. Otherwise a load
        // starts when sync is true or no list is cached. With a cached non-empty list and sync
        // false, it returns false and keeps that list; for example, 3 cached scenes with sync
        // false give false.
        boolean doLoad = true;
        if (!this.loaded) {
            if (sync || this.items == null || this.items.isEmpty()) {
                this.loaded = true;
                this.dispatcher.start3();
            } else {
                doLoad = false;
            }
        }
        return doLoad;
    }

    /**
     * 增加监听器
     * 增加异步数据加载事件监听器
     */
    public void addListener(AsyncCallback<Scene, List<Scene>, List<Scene>> listener) {
        this.dispatcher.addListener(listener);
    }

    /**
     * 删除监听器(异步数据加载事件)
     */
    public void removeListener(AsyncCallback<Scene, List<Scene>, List<Scene>> listener) {
        this.dispatcher.removeListener(listener);
    }

    /**
     * 获取列表
     */
    public List<Scene> getItems() {
        return this.items;
    }

    /**
     * 清除加载标记
     */
    @Override
    public void onFailure(List<Scene> items) {
        this.loaded = false;
    }

    /**
     * 设置列表
     */
    @Override
    public void onCancel(List<Scene> items) {
        // This callback carries the loaded list, and clearing the flag here lets a later tryLoad
        // start again.
        this.loaded = false;
        this.items = items;
    }

    @Override
    public void onSuccess(Scene item) {

    }

    /**
     * 添加项
     */
    public void addItem(Scene item) {
        synchronized (this.items) {
            this.items.add(item);
            SceneWriteTask.add(item);
            this.dispatcher.onCancel2(this.items);
        }
    }

    /**
     * 选择项
     */
    public void selectItem(Scene selected) {
        synchronized (this.items) {
            for (Scene item : this.items) {
                // Every scene whose id matches is marked current and all others are cleared before
                // the selection is written.
                if (item.getId() == selected.getId()) {
                    item.setCurrent(true);
                } else {
                    item.setCurrent(false);
                }
            }
            dispatcher.onCancel2(this.items);
            SceneWriteTask.setCurrent(selected.getId());
        }
    }

    /**
     * 删除项
     */
    public void removeItem(Scene item) {
        synchronized (this.items) {
            if (this.items.remove(item)) {
                // After a successful removal the remaining scenes are renumbered, and the
                // id-to-position map goes to the delete write so stored order matches the list.
                // Nothing is written when the item was not in the list.
                Map<String, Integer> orderMap = this.buildIndexMap();
                this.dispatcher.onCancel2(this.items);
                SceneWriteTask.delete(item.getId(), orderMap);
            }
        }
    }

    /**
     * 更新项
     */
    public void updateItem(Scene item) {
        synchronized (this.items) {
            // Only the item's stored record is written and the list is left as is, so the list
            // shows the change only if it holds this same object.
            this.dispatcher.onCancel2(this.items);
            SceneWriteTask.update(item);
        }
    }

    /**
     * 查询项
     */
    public Scene findItem(long id) {
        synchronized (this.items) {
            for (int i = 0; i < this.items.size(); i++) {
                Scene item = this.items.get(i);
                if (id == item.getId()) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 由第一项生成新项
     */
    public Scene getFirstItem() {
        synchronized (this.items) {
            // Requires a non-empty list. The copy takes the next free position, so with 4 scenes
            // the new one gets position 4.
            Scene item = this.items.get(0).copyAtPosition(this.items.size());
            return item;
        }
    }

    /**
     * 构建索引映射
     */
    private Map<String, Integer> buildIndexMap() {
        Map<String, Integer> orders = new HashMap<String, Integer>();
        // Example: ids 7, 9, 4 with 9 removed leave 7 and 4, which get positions 0 and 1 and map
        // entries "7" to 0 and "4" to 1.
        for (int i = 0; i < this.items.size(); i++) {
            Scene item = items.get(i);
            item.setPosition(i);
            orders.put(item.getId()+"", i);
        }
        return orders;
    }

}
