package com.dornelin.appsmob.public_.advanced.faker.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.filter.FakeLockTypeFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

/**
 * The disguise chooser opened from the advanced settings; it hosts FakeLockTypeFragment.
 */
public class FakeActivity extends BaseAppActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setTitle(R.string.fake_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FakeLockTypeFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
