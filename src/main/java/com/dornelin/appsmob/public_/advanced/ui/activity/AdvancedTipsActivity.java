/*
 * Hosts the advanced-feature tips screens. The static launchers start it with a "start_flag"
 * extra, and onCreate picks the matching fragment and toolbar title. For hidden messages, the tips
 * page is skipped once the feature is already on, going straight to HideNotifyActivity. The
 * toolbar back arrow finishes the activity.
 */
package com.dornelin.appsmob.public_.advanced.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.message.ui.activity.HideNotifyActivity;
import com.dornelin.appsmob.public_.advanced.ui.tips.FlipLockFragment;
import com.dornelin.appsmob.public_.advanced.ui.tips.HideMessageFragment;
import com.dornelin.appsmob.public_.config.Settings2;

public class AdvancedTipsActivity extends AppCompatActivity implements View.OnClickListener {


    public static void launchHiddenMessage(Context context) {
        if (Settings2.hideMessage) {
            Intent intent = new Intent(context, HideNotifyActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, AdvancedTipsActivity.class);
            intent.putExtra("start_flag", "hidden_message");
            context.startActivity(intent);
        }
    }

    public static void launchFlipLock(Context context) {
        Intent intent = new Intent(context, AdvancedTipsActivity.class);
        intent.putExtra("start_flag", "flag_flip_lock");
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_tips);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        Intent intent = getIntent();
        // The start_flag extra must be present, because switching on a null String throws
        // NullPointerException. An unrecognised value leaves the container empty under the default
        // title.
        switch (intent.getStringExtra("start_flag")) {
            case "hidden_message":
                getSupportActionBar().setTitle(R.string.hide_message_title);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HideMessageFragment()).commit();
                break;

            case "flag_flip_lock":
                getSupportActionBar().setTitle(R.string.flip_screen_title);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FlipLockFragment()).commit();
                break;
        }
    }

    /**
     * Only the toolbar navigation is registered with this listener, so any click here closes the
     * screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
