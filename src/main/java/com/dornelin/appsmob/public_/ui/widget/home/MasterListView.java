/*
 * A vertical RecyclerView that keeps its own reference to whatever adapter is passed to
 * setAdapter, so that refreshAdapter can ask that adapter to rebind every row. The layout manager
 * and the fixed-size flag are set once, in the constructor.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MasterListView extends RecyclerView {

    public MasterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setHasFixedSize(true);

    }

    public void refreshAdapter(){
        try {
            // Before any adapter has been set the field is null, and the resulting exception is
            // caught and printed rather than thrown to the caller.
            adapter.notifyDataSetChanged();
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }

    private RecyclerView.Adapter adapter;

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

}
