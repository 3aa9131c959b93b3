/*
 * RecyclerView that holds a data list, a selected sublist and a mode flag, where 0 is normal and 1
 * is edit mode. It offers select, remove, select-all and clear operations on the selection. Each
 * selection or mode change reports to the optional SelectionListener and then calls
 * notifyDataSetChanged on the adapter, so an adapter must be set before any of these calls. A
 * ScrollStateListener registered in the constructor keeps the scrolling flag current.
 */
package com.dornelin.appsmob.public_.ui.widget.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器的自定义RecyclerView组件
 */
public class SelectorListView<T> extends RecyclerView {

    /**
     * 0 means normal and 1 means edit mode; the field starts at 0.
     */
    protected int mode;//展示模式
    protected List<T> dataList;//数据源
    protected List<T> selectedList;//选择的数据源
    /**
     * Written only by ScrollStateListener; it is true while the list is settling after a fling.
     */
    protected boolean scrolling;//是否滚动中
    protected SelectorListView.SelectionListener selectionListener;//选择监听

    public SelectorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new ScrollStateListener(this));
        this.dataList = new ArrayList<>();
        this.selectedList = new ArrayList<>();
    }

    /**
     * 设置列表的数据源
     */
    public void setDataList(List<T> data) {
        // The elements are copied, so later changes to the caller's list don't reach this one; the
        // selection is not touched and the adapter is not refreshed.
        dataList.clear();
        dataList.addAll(data);
    }

    /**
     * 获取数据列表数据源
     */
    public List<T> getDataList() {
        // Returns the live list, not a copy, so caller edits change the view's data.
        return this.dataList;
    }

    /**
     * 获取选后后的列表数据源
     */
    public List<T> getSelectedList() {
        return this.selectedList;
    }

    public void removeItem(T item) {
        // List.remove drops only the first equal element; selectItem keeps the list free of
        // duplicates, so one call is enough.
        if (selectedList.contains(item)) {
            selectedList.remove(item);
        }

        if (selectionListener != null) {
            // The listener is told even when the item was not selected, so the counts it gets may
            // be unchanged.
            selectionListener.onSelectionChanged(selectedList.size(), getDataSize());
        }

        // Throws NullPointerException if no adapter is set.
        getAdapter().notifyDataSetChanged();
    }

    public void selectItem(T item) {
        // This guard keeps selectedList duplicate-free, which isAllSelected's size comparison
        // relies on.
        if (!selectedList.contains(item))
            selectedList.add(item);

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedList.size(), getDataSize());
        }

        getAdapter().notifyDataSetChanged();
    }

    /**
     * 选择全部数据
     */
    public void selectAll() {
        selectedList.clear();
        // The list is replaced rather than appended to, so duplicates can't build up; for example,
        // 5 items give onSelectionChanged(5, 5).
        selectedList.addAll(dataList);

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedList.size(), getDataSize());
        }

        getAdapter().notifyDataSetChanged();
    }

    /**
     * 列表项是否被选中
     */
    public boolean isSelected(T item) {
        return selectedList.contains(item);
    }

    public boolean isEditMode() {
        return mode == 1;
    }

    public boolean isAllSelected() {
        // Only the sizes are compared; an empty data list with an empty selection returns true.
        return selectedList.size() == getDataSize();
    }

    protected int getDataSize() {
        return dataList.size();
    }

    public void enterEditMode() {
        // The guard makes repeated calls no-ops, so the listener and adapter are not notified
        // twice.
        if (mode != 1) {
            mode = 1;

            if (selectionListener != null) {
                selectionListener.onModeChanged(mode);
            }

            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        if (mode != 0) {
            // Leaving edit mode drops the selection, but only onModeChanged is reported, not
            // onSelectionChanged.
            selectedList.clear();
            mode = 0;

            if (selectionListener != null) {
                selectionListener.onModeChanged(mode);
            }

            getAdapter().notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        // Unlike exitEditMode, this keeps the current mode.
        selectedList.clear();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedList.size(), getDataSize());
        }

        getAdapter().notifyDataSetChanged();
    }

    public void setSelectionListener(SelectorListView.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 选择器列表监听器
     */
    public interface SelectionListener {
        /**
         * Called with the selected count first, then the total data count.
         */
        void onSelectionChanged(int i, int j);

        void onModeChanged(int i);

        void onCleared();
    }
}
