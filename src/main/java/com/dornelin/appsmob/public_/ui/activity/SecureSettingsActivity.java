/*
 * Hosts one of three password screens, chosen by the int extra "flag" that the static launch
 * helpers set: 1 for PasswordSetupFragment, 2 for ProtectSwitchFragment, 3 for
 * PasswordTipFragment. The boolean extra "data" is passed to the first two fragments. For flag 1
 * it also decides whether a toolbar with a back action is shown. The chosen fragment replaces the
 * content of the password_settings container.
 */
package com.dornelin.appsmob.public_.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.ui.password.PasswordSetupFragment;
import com.dornelin.appsmob.public_.ui.password.PasswordTipFragment;
import com.dornelin.appsmob.public_.ui.password.ProtectSwitchFragment;
import com.dornelin.appsmob.public_.utils.base.BaseAppActivity;

public class SecureSettingsActivity extends BaseAppActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_settings);

        Intent intent = getIntent();
        // A missing "flag" reads as 0, which matches no case, so the layout is shown with no
        // fragment and no app bar.
        boolean fromSettings = intent.getBooleanExtra("data", false);
        switch (intent.getIntExtra("flag", 0)) {
            case 1:
                // For flag 1 the app bar is inflated and set up only when the screen is not opened
                // from settings. Each case inflates the stub at most once, since a ViewStub can be
                // inflated only once.
                if (!fromSettings) {
                    ((ViewStub) findViewById(R.id.app_bar)).inflate();
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                    toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
                    toolbar.setTitle(R.string.change_pwd);
                    setSupportActionBar(toolbar);
                    toolbar.setNavigationOnClickListener(this);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.password_settings, new PasswordSetupFragment(fromSettings)).commit();
                break;
            // Flags 2 and 3 inflate the app bar but set up no toolbar or listener, so onClick is
            // reachable only on the flag 1 path.
            case 2:
                ((ViewStub) findViewById(R.id.app_bar)).inflate();
                getSupportFragmentManager().beginTransaction().replace(R.id.password_settings, new ProtectSwitchFragment(fromSettings)).commit();
                break;
            case 3:
                ((ViewStub) findViewById(R.id.app_bar)).inflate();
                getSupportFragmentManager().beginTransaction().replace(R.id.password_settings, new PasswordTipFragment()).commit();
                break;
        }
    }

    public static void launchSetup(Context context, boolean fromSettings) {
        Intent intent = new Intent(context, SecureSettingsActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("data", fromSettings);
        context.startActivity(intent);
    }

    public static void launchProtectSwitch(Context context, boolean fromSettings) {
        Intent intent = new Intent(context, SecureSettingsActivity.class);
        intent.putExtra("flag", 2);
        intent.putExtra("data", fromSettings);
        context.startActivity(intent);
    }

    /**
     * No "data" extra is put, so fromSettings would read false, but the flag 3 path does not use
     * it.
     */
    public static void launchPasswordTip(Context context) {
        Intent intent = new Intent(context, SecureSettingsActivity.class);
        intent.putExtra("flag", 3);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
