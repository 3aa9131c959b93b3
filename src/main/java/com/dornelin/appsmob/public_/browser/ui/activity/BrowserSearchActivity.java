/*
 * Hosts a SearchFragment in R.id.rl_root and gives it the keyword from the "data" extra. start
 * builds that intent, and onNewIntent passes later keywords to the existing fragment.
 */
package com.dornelin.appsmob.public_.browser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.browser.ui.fragment.SearchFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class BrowserSearchActivity extends BaseAppActivity {

    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_search);
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.rl_root);
        // The extra is applied only when a new fragment is created. A fragment restored after
        // recreation is not given the extra again.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            searchFragment.setKeyword(getIntent().getStringExtra("data"));
            getSupportFragmentManager().beginTransaction().add(R.id.rl_root, searchFragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on onCreate having set searchFragment, since it is used here without a null
        // check.
        searchFragment.setKeyword(intent.getStringExtra("data"));
    }

    public static void start(Activity context, String keyword) {
        Intent intent = new Intent(context, BrowserSearchActivity.class);
        intent.putExtra("data", keyword);
        context.startActivity(intent);
    }

}
