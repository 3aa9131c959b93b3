/*
 * Shows an about screen with a toolbar, the installed version name and a check-update button. The
 * activity itself listens for clicks on both the toolbar's navigation icon and that button, and
 * onClick tells the two apart by comparing the clicked view with the stored button.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;
import com.dornelin.appsmob.public_.utils.common.AppUtils;

public class AboutActivity extends BaseAppActivity implements View.OnClickListener {

    private TextView versionText;

    private Button checkUpdateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.nat_about);
        setSupportActionBar(toolbar);
        // The navigation icon shares this listener with the button, so onClick must branch on
        // which view was clicked.
        toolbar.setNavigationOnClickListener(this);

        versionText = (TextView) findViewById(R.id.app_version);
        versionText.setText(AppUtils.getVersionName(this, getPackageName()));

        checkUpdateButton = (Button) findViewById(R.id.check_update_button);
        checkUpdateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the stored button is treated as the back arrow, because the
        // navigation icon is the only other view registered with this listener.
        if (v == checkUpdateButton) {
            // The update check always shows the fixed "no new version" toast; no lookup is made
            // here.
            Toast.makeText(AppRuntime.getContext(), R.string.upgrade_no_new_version, Toast.LENGTH_SHORT).show();
        } else {
            onBackPressed();
        }
    }
}
