package com.dornelin.appsmob.public_.advanced;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.database.LockerDao;
import com.dornelin.appsmob.public_.locker.animation.LockerStateManager;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;

/** Device state and lock-screen steps shared by the advanced-feature tests. */
public final class LockScreens {

    public static final String VICTIM = "com.example.victim";

    private LockScreens() {
    }

    /** Waits for the AsyncTask2 executor, then runs what it posted to the main looper. */
    public static void settle() {
        final AtomicBoolean done = new AtomicBoolean();
        new AsyncTask2() {
            @Override
            public void run() {
                done.set(true);
            }
        }.start3();
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** An installed app "Victim" and a home screen, as on a phone. */
    public static void installVictim(Application app) {
        PackageInfo victim = new PackageInfo();
        victim.packageName = VICTIM;
        victim.applicationInfo = new ApplicationInfo();
        victim.applicationInfo.packageName = VICTIM;
        victim.applicationInfo.nonLocalizedLabel = "Victim";
        shadowOf(app.getPackageManager()).installPackage(victim);
        ComponentName main = new ComponentName(VICTIM, VICTIM + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = "Victim";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    /** Stores PIN 1234 through the app's own task and loads it as the UI service does. */
    public static void savePin() {
        PasswordBean pwd = new PasswordBean();
        pwd.setPassword("1234");
        pwd.setType(1);
        LockerStateTask.createSave(pwd).start3();
        settle();
        LockerStateManager.getInstance().refresh();
        settle();
    }

    /** Victim is locked in the current scene, as the lock list leaves it. */
    public static void lockVictim() {
        Scene scene = Scene.create("Default", true, 0, null, true);
        LockerDao.insertScene(scene);
        AppItem item = new AppItem("Victim", 0, VICTIM);
        item.setSceneId(scene.getId());
        LockerDao.insertSceneItems(item);
    }

    /** The lock screen the UI service opens for a locked app. */
    public static Activity openLock(Application app, String pkg) {
        Bundle extras = new Bundle();
        extras.putString("data_pkg_name", pkg);
        LockerScreenActivity.launch(app, extras);
        Activity lock = Robolectric.buildActivity(LockerScreenActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return lock;
    }

    public static final int[] WRONG = {R.id.number0, R.id.number0, R.id.number0, R.id.number0};
    public static final int[] RIGHT = {R.id.number1, R.id.number2, R.id.number3, R.id.number4};

    public static void type(Activity lock, int... keys) {
        for (int key : keys) {
            lock.findViewById(key).findViewById(R.id.locker_pwd_number_fg).performClick();
            settle();
        }
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
