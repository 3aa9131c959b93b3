/*
 * Hosts two tabs for choosing files to hide, backed by FileGenreFragment and FileMenuFragment in a
 * pager that the TabLayout follows; the toolbar's navigation click acts as back.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.ui.a.FileGenreFragment;
import com.dornelin.appsmob.public_.box.ui.a.FileMenuFragment;
import com.dornelin.appsmob.public_.ui.widget.ViewPagerFixed;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

/**
 * 选择要隐藏的文件
 */
public class PrivacyFileMenuActivity extends BaseAppActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_file_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.pf_choicefile);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);
        // The tab labels come from this adapter's getPageTitle.
        viewPager.setAdapter(new MenuPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's navigation icon registers this listener, so every click here means
        // back.
        onBackPressed();
    }

    public class MenuPagerAdapter extends FragmentPagerAdapter {

        public MenuPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        // fragment for the given page
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null; a getCount of 2 keeps the pager to
            // those two pages.
            android.support.v4.app.Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FileGenreFragment();
                    break;
                case 1:
                    fragment = new FileMenuFragment();
                    break;
            }
            return fragment;
        }

        // page count
        @Override
        public int getCount() {
            return 2;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    // Titles are read through the application context from AppRuntime rather than
                    // through the activity; any other position gets an empty title.
                    title = AppRuntime.getContext().getResources().getString(R.string.pf_bygenre);
                    break;
                case 1:
                    title = AppRuntime.getContext().getResources().getString(R.string.pf_bymenu);
                    break;
            }

            return title;
        }
    }
}
