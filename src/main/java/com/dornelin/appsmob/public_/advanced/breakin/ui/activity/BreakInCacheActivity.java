/*
 * Shows the intruder records passed in the intent under "data_break_in_list", and closes at once
 * when that extra is missing or empty. Once the list is set up, a hide-all update task is started.
 * A header shows catch totals and the current times setting from Settings2, and offers close,
 * settings and change-times buttons. This activity listens both to its own list and to the times
 * dialog's list and tells them apart by view id. When opened from the splash screen, going back
 * may first start the home screen.
 */
package com.dornelin.appsmob.public_.advanced.breakin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.breakin.adapters.IntruderCacheAdapter;
import com.dornelin.appsmob.public_.advanced.breakin.data.BreakInUpdateTask;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.ui.activity.SplashActivity;
import com.dornelin.appsmob.public_.ui.dialog.SecureSettingsDialog;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

import java.util.ArrayList;

public class BreakInCacheActivity extends BaseAppActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created only when change-times is tapped; the dialog branch of onItemClick dismisses it and
     * so depends on that tap having happened.
     */
    private SecureSettingsDialog dialog;
	/**
	 * One list backs both the adapter and the records passed to the gallery.
	 */
	private ArrayList<IntruderPhoto> records;
    /**
     * Kept so the tip can be rewritten after a new times choice without rebuilding the header.
     */
    private TextView timesToCatchView;
    private boolean fromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_in_cache);

        records = getIntent().getParcelableArrayListExtra("data_break_in_list");
        // The return matters: without it onCreate would go on to build the list from a null or
        // empty extra.
        if(records == null || records.isEmpty()) {
            finish();
            return;
        }

        ListView lv_mainlist = (ListView) findViewById(R.id.lv_mainlist);
        lv_mainlist.setOnItemClickListener(this);
        View headView = createHeaderView();
        lv_mainlist.addHeaderView(headView);
        lv_mainlist.setAdapter(new IntruderCacheAdapter(records));
        
        // Reached only when there are records, since the empty case has already returned.
        BreakInUpdateTask.forHideAll().start3(); 
        // Defaults to false when the extra is absent, so back then behaves normally.
        fromSplash = getIntent().getBooleanExtra("is_from_splash", false);
    }

    private View createHeaderView() {
        // Inflated with no parent, so the root layout parameters from the XML are not applied to
        // the header.
        View header = getLayoutInflater().inflate(R.layout.list_item_header_break_in_cache, null);
        header.findViewById(R.id.rv_close).setOnClickListener(this);
        header.findViewById(R.id.rv_setting).setOnClickListener(this);
        header.findViewById(R.id.rv_change_times).setOnClickListener(this);

        TextView timesOfCatchView = (TextView) header.findViewById(R.id.tv_times_of_catch);
        // Html.fromHtml lets the string resource carry markup around the formatted total.
        timesOfCatchView.setText(Html.fromHtml(getResources().getString(R.string.intruder_times_of_catch, Settings2.breakInTotalCount)));
        
        timesToCatchView = (TextView) header.findViewById(R.id.tv_times_to_catch);
        // Rendered from Settings2.breakInTimer at creation; the dialog branch of onItemClick
        // renders it again after a change.
        timesToCatchView.setText(Html.fromHtml(getResources().getString(R.string.intruder_to_catch_fail_times_tip, Settings2.breakInTimer)));
        return header;
    }

    @Override
    public void onBackPressed() {
        if(fromSplash) {
            // the first cached record decides whether the home screen is opened
            for (IntruderPhoto record : records) {
                // Records that are not cached are skipped; if no record is cached, or the first
                // cached one belongs to another package, no home screen is started.
                if (record.cached) {
                    if (AppConstants.PackageInfo2.packageName.equals(record.getPackageName())) {
                        SplashActivity.startHomeActivity();
                    }
                    break;
                }
            }
        }
        // Runs in every case, after the optional home-screen start.
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the main list has this id; any other list is taken to be the times dialog.
        switch (adapterView.getId()) {
            case R.id.lv_mainlist:
                // Position 0 is the header, so i - 1 indexes the records; a tap on the header
                // passes -1.
                BreakInGalleryActivity.startGallery(this, records, i - 1);
                break;
            default: // times choose
            	// The dialog has no header, so i is the row itself; the third row, i = 2, is
            	// stored as 3.
            	BreakInSettingsActivity.saveTimesSetting(i);
                timesToCatchView.setText(Html.fromHtml(getResources().getString(R.string.intruder_to_catch_fail_times_tip, Settings2.breakInTimer)));
                dialog.dismiss();

                // Logs the value read back from Settings2 after saving.
                Analytics.logEvent2(new Analytics.EventBuilder("break_in")
                        .putParam("change_times", Settings2.breakInTimer));
                break;
        }
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_close:
                onBackPressed();
                break;
            case R.id.rv_setting:
                startActivity(new Intent(this, BreakInSettingsActivity.class));
                break;
            case R.id.rv_change_times:
            	// A new dialog is made on each tap and replaces the stored reference.
            	dialog = new SecureSettingsDialog(this);
                // This activity is passed as the listener, so the dialog's row taps arrive in
                // onItemClick.
                BreakInSettingsActivity.showTimesDialog(this, dialog);
                break;
        }
	}
	
}
