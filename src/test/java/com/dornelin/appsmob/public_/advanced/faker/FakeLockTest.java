package com.dornelin.appsmob.public_.advanced.faker;

import static com.dornelin.appsmob.public_.advanced.LockScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.advanced.faker.ui.activity.FakeActivity;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.ui.scene.LockerViewFragment;
import com.dornelin.appsmob.public_.ui.activity.SettingAdvancedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Disguised lock screens: chosen in the advanced settings, shown over the PIN pad, passed the secret way. */
@RunWith(RobolectricTestRunner.class)
public class FakeLockTest {

    Application app = RuntimeEnvironment.getApplication();

    void choose(int row) {
        SettingAdvancedActivity settings = Robolectric.buildActivity(SettingAdvancedActivity.class).setup().get();
        settings.findViewById(R.id.wei_zhuang).findViewById(R.id.item_ripple).performClick();
        FakeActivity chooser = next(settings, FakeActivity.class);
        ListView types = (ListView) chooser.findViewById(R.id.lv_fake_type);
        types.performItemClick(types.getChildAt(row), row, types.getItemIdAtPosition(row));
        settle();
        assertTrue(((CheckedTextView) types.getChildAt(row)).isChecked());
    }

    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The PIN pad behind the disguise takes the right PIN: the core service is told the app was entered. */
    void unlockBehind(Activity lock) {
        while (shadowOf(app).getNextStartedService() != null) {
        }
        type(lock, RIGHT);
        Intent sent;
        while ((sent = shadowOf(app).getNextStartedService()) != null && !"action_enter_app".equals(sent.getAction())) {
        }
        assertEquals(VICTIM, sent.getStringExtra("data_pkg_name"));
    }

    @Test
    public void crashThenFingerprintDisguise() {
        installVictim(app);
        savePin();
        LockerViewFragment.clearLockerView();

        choose(1);
        assertEquals(1, Settings2.fakeType);
        Activity lock = openLock(app, VICTIM);
        View crash = lock.findViewById(R.id.panel_locker_fake_error);
        assertEquals(View.VISIBLE, crash.getVisibility());
        View confirm = lock.findViewById(R.id.tv_make_sure_error);
        touch(confirm, MotionEvent.ACTION_DOWN, 2, 10);
        touch(confirm, MotionEvent.ACTION_UP, 2 + confirm.getWidth(), 12);
        assertEquals(View.GONE, crash.getVisibility());
        unlockBehind(lock);

        choose(2);
        assertEquals(2, Settings2.fakeType);
        lock = openLock(app, VICTIM);
        View finger = lock.findViewById(R.id.panel_locker_fake_finger);
        assertEquals(View.VISIBLE, finger.getVisibility());
        View pad = lock.findViewById(R.id.iv_content_zhiwen);
        for (int tap = 0; tap < 3; tap++) {
            pad.performClick();
        }
        assertEquals(View.GONE, finger.getVisibility());
        unlockBehind(lock);
    }
}
