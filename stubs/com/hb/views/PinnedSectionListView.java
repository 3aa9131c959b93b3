// Stand-in for PinnedSectionListView (the pinned-section-listview library, package com.hb.views in
// the source copy the app used): a ListView whose adapter says which view types are section
// headers. Only what the app uses: the constructors a layout inflates and the adapter interface.
// Headers scroll with the list here; they are not drawn pinned at the top.
package com.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    /** An adapter whose section-header view types the list pins. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /** True when rows of this view type are section headers. */
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
