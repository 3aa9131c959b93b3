/*
 * Drives the home scan area: a header, a HomeScanView circle, a status row and an optimize list,
 * with a ScanTransition moving between the idle and scanning states. refreshScanState takes the
 * header look from ScoreManager, or, when nothing has changed, from the age of the last scan time
 * that saveLastScanTime stores in shared preferences. Taps on the circle or the optimize panel
 * reach one ScanListener as item ids 1 and 2. The optimize methods push progress into the circle,
 * the state text and the list. The drawable id stored as the header's tag is read back by
 * getScanHeaderBackground.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.ui.score.ScanTransition;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

public class HomeScanLayout extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private HomeScanView scanView;
    private HomeScoreStatusLayout statusLayout;
    private HomeScoreOptimizeLayout optimizeLayout;
    private View scanStateLayout;
    private View scanHeader;
    private View optimizeView;
    private TextView stateText;
    private ScanTransition scanHelper;
    private ScanListener scanListener;

    public HomeScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        optimizeView = findViewById(R.id.view_optimize);
        optimizeLayout = (HomeScoreOptimizeLayout) findViewById(R.id.view_wrapper_optimize);
        optimizeLayout.setOnClickListener(this);
        scanStateLayout = findViewById(R.id.ll_scanState);
        stateText = (TextView) findViewById(R.id.tv_scoreoptizime_state);
        scanHeader = findViewById(R.id.rl_header);
        scanView = (HomeScanView) findViewById(R.id.v_scanview);
        scanView.setOnClickListener(this);
        statusLayout = (HomeScoreStatusLayout) findViewById(R.id.rl_score_phonestate);
        // The transition takes four of the views found above, so it must be built after those
        // lookups.
        scanHelper = new ScanTransition(scanStateLayout, optimizeView, scanView, optimizeLayout);
        // In the layout editor preview neither the offsets nor the layout listener are set up, and
        // the listener is added only on API 19 and later.
        if (!isInEditMode()) {
            scanHelper.updateOffsets();
            if (Build.VERSION.SDK_INT >= 19) {
                getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }

    public void refreshScanState() {
        // When the manager reports a change, its status is used regardless of the stored scan
        // time.
        if (ScoreManager.getInstance().changed) {
            ScoreManager.getInstance().updateStatus(statusLayout, scanHeader, scanView);
        } else {
            long lastScanTime = SharedPrefs.get("sp_default_main_process").getLong("last_scan_timer", 0L);
            // The default 0, returned when the key is absent, means no scan was recorded; it is
            // shown as suspicious with the danger look.
            if (lastScanTime == 0) {
                statusLayout.setStatus(R.drawable.icon_home_state1, R.string.scan_state_suspicious,
                        getResources().getString(R.string.scan_never_scan));
                scanHeader.setBackgroundResource(R.drawable.shape_phonestate_dangerouse);
                // The tag keeps the drawable id so getScanHeaderBackground can hand it to the
                // toolbar later.
                scanHeader.setTag(R.drawable.shape_phonestate_dangerouse);
                scanView.setPhoneState(4);
            } else {
                long interval = System.currentTimeMillis() - lastScanTime;
                // Counts whole days by integer division of milliseconds. For example, 36 hours
                // gives 1 and falls through to the manager's status, while 50 hours gives 2 and
                // marks the state suspicious.
                long day = interval / (24 * 60 * 60 * 1000);
                if (day > 1) {
                    statusLayout.setStatus(R.drawable.icon_home_state1, R.string.scan_state_suspicious,
                            getResources().getString(R.string.scan_no_scan_days, day));
                    scanHeader.setBackgroundResource(R.drawable.shape_phonestate_dangerouse);
                    scanHeader.setTag(R.drawable.shape_phonestate_dangerouse);
                    scanView.setPhoneState(4);
                } else {
                    ScoreManager.getInstance().updateStatus(statusLayout, scanHeader, scanView);
                }
            }
        }
    }

    public int getScanHeaderBackground() {
        // Parses the header tag as an int, so it throws when no tag was set or the tag is not a
        // number; HomeScrollView catches that.
        return Integer.parseInt(scanHeader.getTag().toString());
    }

    public static void saveLastScanTime() {
        SharedPrefs.get("sp_default_main_process")
                .putLong("last_scan_timer", System.currentTimeMillis());
    }

    public boolean isScanning() {
        return scanHelper.isShowing();
    }

    public void resetScan() {
        optimizeLayout.stopOptimize();
        scanHelper.hideScan();
    }

    public void startScanAnimation(Animator.AnimatorListener listener) {
        scanView.setProgressText("0");
        scanHelper.showScan(listener);
    }

    public void setScanViewBgAlpha(float ratio) {
        // Ratios outside 0 to 1 are ignored rather than clamped, so the current alpha stays in
        // place.
        if (ratio < 0 || ratio > 1) {
            return;
        }
        scanView.setAlpha(ratio);
        stateText.setAlpha(ratio);
    }

    public void setOnHomeScanListener(ScanListener listener) {
        scanListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (scanListener == null) {
            return;
        }
        if (v == scanView) {
            scanListener.onScanItemSelected(1);
        } else if (v == optimizeLayout) {
            scanListener.onScanItemSelected(2);
        }
    }

    /**
     * Called for each optimized item: the item joins the list, the circle counts toward percent,
     * and the state text shows the item's title.
     */
    public void updateOptimizeProgress(ScoreInfo item, int percent) {
        optimizeLayout.addOptimizeItem(item);
        scanView.setProgress(percent);
        stateText.setText(item.title);
    }

    public void finishOptimize(ScoreInfo item, boolean changed) {
        optimizeLayout.startOptimize();
        // Forces 100 percent only when something changed; otherwise the progress stays where
        // updateOptimizeProgress left it.
        if (changed) {
            scanView.setProgress(100);
        }
    }

    @Override
    public void onGlobalLayout() {
        LayoutParams params = (LayoutParams) scanHeader.getLayoutParams();
        // Adds the status bar height to the header once; removing the listener right after stops
        // later layout passes from adding it again.
        params.height += ConnectivityUtils.getStatusBarHeight(getContext());
        scanHeader.setLayoutParams(params);
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public interface ScanListener {
        void onScanItemSelected(int itemId);
    }

}
