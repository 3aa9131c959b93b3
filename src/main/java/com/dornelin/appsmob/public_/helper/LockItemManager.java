package com.dornelin.appsmob.public_.helper;

import com.dornelin.appsmob.public_.locker.data.dao.LockItemDao;
import com.dornelin.appsmob.public_.locker.data.model.LockItem;
import com.dornelin.appsmob.public_.locker.task.SenseLoader;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the lock item list. It registers itself as a SenseLoader listener, so
 * load results land in items.
 */
public class LockItemManager implements AsyncCallback<LockItem, List<LockItem>, List<LockItem>> {

    private static final LockItemManager INSTANCE = new LockItemManager();
    private SenseLoader dispatcher = new SenseLoader();
    /**
     * 是否正在加载
     */
    private boolean loaded;

    private List<LockItem> items;

    private LockItemManager() {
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
        boolean doLoad = true;
        if (!this.loaded) {
            // If loaded is clear, a load starts only when sync forces it or no items are cached,
            // and otherwise this returns false. If loaded is set, this returns true without
            // starting another load.
            if (sync || this.items == null || this.items.isEmpty()) {
                this.loaded = true;
                this.dispatcher.load();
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
    public void addListener(AsyncCallback<LockItem, List<LockItem>, List<LockItem>> listener) {
        this.dispatcher.addListener(listener);
    }

    /**
     * 删除监听器(异步数据加载事件)
     */
    public void removeListener(AsyncCallback<LockItem, List<LockItem>, List<LockItem>> listener) {
        this.dispatcher.removeListener(listener);
    }

    /**
     * 获取列表
     */
    public List<LockItem> getItems() {
        return this.items;
    }

    /**
     * 清除加载标记
     */
    @Override
    public void markStale(List<LockItem> items) {
        // Lets the next tryLoad start a load again.
        this.loaded = false;
    }

    /**
     * 设置列表
     */
    @Override
    public void setItems(List<LockItem> items) {
        this.loaded = false;
        this.items = items;
    }

    @Override
    public void onItemLoaded(LockItem item) {

    }

    /**
     * 添加项
     */
    public void addItem(LockItem item) {
        // Each mutator locks on the current list object and throws NullPointerException if no list
        // has been set yet.
        synchronized (this.items) {
            this.items.add(item);
            LockItemDao.save(item);
            this.dispatcher.notifyChanged(this.items);
        }
    }

    /**
     * 选择项
     */
    public void selectItem(LockItem selected) {
        synchronized (this.items) {
            for (LockItem item : this.items) {
                if (item.getId() == selected.getId()) {
                    item.setCurrent(true);
                } else {
                    item.setCurrent(false);
                }
            }
            dispatcher.notifyChanged(this.items);
            LockItemDao.saveCurrent(selected.getId());
        }
    }

    /**
     * 删除项
     */
    public void removeItem(LockItem item) {
        synchronized (this.items) {
            if (this.items.remove(item)) {
                // Renumbers positions before saving. For example, removing index 1 of four items
                // leaves the remaining ids mapped to 0, 1 and 2.
                Map<String, Integer> orderMap = this.buildIndexMap();
                this.dispatcher.notifyChanged(this.items);
                LockItemDao.saveOrder(item.getId(), orderMap);
            }
        }
    }

    /**
     * 更新项
     */
    public void updateItem(LockItem item) {
        synchronized (this.items) {
            this.dispatcher.notifyChanged(this.items);
            LockItemDao.update(item);
        }
    }

    /**
     * 查询项
     */
    public LockItem findItem(long id) {
        synchronized (this.items) {
            for (int i = 0; i < this.items.size(); i++) {
                LockItem item = this.items.get(i);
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
    public LockItem getFirstItem() {
        synchronized (this.items) {
            // Built from the first item at position size(), for example 3 when three items exist.
            // Throws on an empty list.
            LockItem item = this.items.get(0).copyAtPosition(this.items.size());
            return item;
        }
    }

    /**
     * 构建索引映射
     */
    private Map<String, Integer> buildIndexMap() {
        // Keys are ids as strings and values are the new zero-based positions, which are also
        // written back to each item.
        Map<String, Integer> orders = new HashMap<String, Integer>();
        for (int i = 0; i < this.items.size(); i++) {
            LockItem item = items.get(i);
            item.setPosition(i);
            orders.put(item.getId()+"", i);
        }
        return orders;
    }

}
