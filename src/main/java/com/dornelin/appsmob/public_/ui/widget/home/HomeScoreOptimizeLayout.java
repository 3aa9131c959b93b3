/*
 * A panel around an OptimizeListView that collects optimized items and redraws them on
 * startOptimize. Clicks on its stop button go to the listener set with setOnClickListener, with
 * this panel as the source.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;

public class HomeScoreOptimizeLayout extends RelativeLayout implements View.OnClickListener {

    private OptimizeListView listView;
    private OnClickListener clickListener;

    public HomeScoreOptimizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (OptimizeListView) findViewById(R.id.lv_scoreoptimize_listview);
        ((TextView) findViewById(R.id.tv_scoreoptizime_stopoptizime)).setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Reports this panel rather than the stop button, which lets HomeScanLayout identify
            // the click by comparing the source with the panel.
            clickListener.onClick(this);
        }
    }

    public void resetOptimizeList() {
        listView.clear();
    }

    /**
     * Does the same as resetOptimizeList; both only clear the list.
     */
    public void stopOptimize() {
        listView.clear();
    }

    public void addOptimizeItem(ScoreInfo item) {
        listView.addItem(item);
    }

    public void startOptimize() {
        listView.notifyListChanged();
    }
}
