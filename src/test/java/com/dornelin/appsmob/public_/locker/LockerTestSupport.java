package com.dornelin.appsmob.public_.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Process;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.task.LockerStateTask;
import com.dornelin.appsmob.public_.locker.ui.activity.LockerScreenActivity;
import com.dornelin.appsmob.public_.locker.ui.service.LockerUiService;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The device the locker tests run on: installed apps, the password stored by the app's own task,
 * and the intents the app hands to the system. Robolectric keeps the app's static state from test
 * to test in one JVM, so {@link #newProcess()} clears what a new app process would not have.
 */
public final class LockerTestSupport {

    private static final String[][] PROCESS_STATE = {
            {"locker.animation.LockerStateManager", "instance"}, {"locker.animation.LockerActivityManager", "instance"},
            {"locker.animation.FingerprintHelper", "instance"}, {"advanced.fingerprint.FingerprintHelper", "authenticator"},
            {"locker.ui.window.LockWindowManager", "instance"}, {"locker.ui.scene.LockerViewFragment", "lockerView"},
            {"locker.ui.widget.locker.manager.ThemeCache", "instance"}, {"locker.config.ThemeManager", "instance"},
            {"locker.ui.receiver.PackageChangeReceiver", "instance"}, {"locker.ui.activity.FakeLockerActivity", "instance"},
            {"utils.common.ActivityUtils", "lastComponent"}, {"utils.ActivityAnalytics", "instance"},
            {"locker.animation.TimeoutNotifier", "instance"}};
    private static final String APP = "com.dornelin.appsmob.public_.";
    private static ServiceController<LockerUiService> uiService;

    private LockerTestSupport() {
    }

    /** Clears the process-wide state a fresh app process would not have, as the app's start leaves it. */
    public static void newProcess() throws Exception {
        uiService = null;
        com.dornelin.appsmob.public_.locker.animation.TimeoutNotifier.getInstance().stop();
        for (String[] f : PROCESS_STATE) {
            field(APP + f[0], f[1]).set(null, null);
        }
        field(APP + "utils.common.ActivityUtils", "lastQueryTime").set(null, 0L);
        field(APP + "locker.ui.receiver.ScreenReceiver", "registered")
                .set(field(APP + "locker.monitor.ScreenStateReceiver", "instance").get(null), false);
        ((Map<?, ?>) field(APP + "utils.common.SharedPrefs", "instances").get(null)).clear();
        Object scenes = com.dornelin.appsmob.public_.helper.LockItemManager.getInstance();
        field(scenes.getClass().getName(), "items").set(scenes, null);
        field(scenes.getClass().getName(), "loaded").set(scenes, false);
        com.dornelin.appsmob.public_.utils.ActivityAnalytics.register(app());
        // the settings at their defaults: the static fields outlive each test's prefs
        Settings2.fingerprintEnabled = Settings2.lockAllWhenScreenOff = Settings2.randomKeyboard = false;
        Settings2.noTraceKeyboard = false;
        Settings2.breakInOpen = true;
        Settings2.ignorePasswordTime = Settings2.fakeType = 0;
        Settings2.breakInTimer = 3;
    }

    private static Field field(String type, String name) throws Exception {
        Field f = Class.forName(type).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with one activity answering MAIN + category (LAUNCHER or HOME). */
    public static void install(String pkg, String label, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** A launcher plus the apps Chat and Maps, and usage access granted to this app. */
    public static void standardDevice() {
        install("com.example.home", "Home", Intent.CATEGORY_HOME);
        install("com.example.chat", "Chat", Intent.CATEGORY_LAUNCHER);
        install("com.example.maps", "Maps", Intent.CATEGORY_LAUNCHER);
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Saves the lock password (type 1 PIN, 2 pattern) through the app's own save task. */
    public static void savePassword(String password, int type) {
        PasswordBean bean = new PasswordBean();
        bean.setPassword(password);
        bean.setType(type);
        final AtomicBoolean done = new AtomicBoolean();
        LockerStateTask.createSave(bean).addListener(new AsyncCallbackAdapter() {
            @Override
            public void onCancel(Object o) {
                done.set(true);
            }
        }).start3();
        until(done::get);
    }

    /** Runs the main looper, moves its clock on by ms, and gives the app's real threads a moment. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles (bounded) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(0);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The services the app started since the last call. */
    public static List<Intent> startedServices() {
        List<Intent> out = new ArrayList<>();
        for (Intent in; (in = shadowOf(app()).getNextStartedService()) != null; ) {
            out.add(in);
        }
        return out;
    }

    /** Waits (bounded) until the app starts one of its services with this action. */
    public static Intent awaitService(String action) {
        for (int i = 0; i < 250; i++) {
            for (Intent in : startedServices()) {
                if (action.equals(in.getAction())) {
                    return in;
                }
            }
            idle(0);
        }
        throw new AssertionError("no service started with " + action);
    }

    /** Waits (bounded) until the app starts an activity. */
    public static Intent awaitActivity() {
        Intent[] in = new Intent[1];
        until(() -> in[0] != null || (in[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return in[0];
    }

    /** Delivers an intent to the UI service as the system would, creating it on first use. */
    public static void toUiService(Intent intent) {
        if (uiService == null) {
            uiService = Robolectric.buildService(LockerUiService.class, intent).create();
        }
        uiService.withIntent(intent).startCommand(0, 1);
    }

    public static Intent lockRequest(String pkg) {
        return new Intent(app(), LockerUiService.class).setAction("action.locker.app").putExtra("data_pkg_name", pkg);
    }

    /** Hands the lock request to the UI service, and opens the lock screen it starts. */
    public static LockerScreenActivity openLockScreen(Intent lockRequest) {
        toUiService(lockRequest);
        LockerScreenActivity screen = Robolectric.buildActivity(LockerScreenActivity.class, awaitActivity()).setup().get();
        idle(0);
        return screen;
    }

    /** Taps the PIN keys (default key order) of the lock shown in root. */
    public static void typePin(View root, String pin) {
        for (char digit : pin.toCharArray()) {
            int id = root.getResources().getIdentifier("number" + digit, "id", app().getPackageName());
            root.findViewById(id).findViewById(R.id.locker_pwd_number_fg).performClick();
            idle(0);
        }
    }

    public static void typePin(Activity screen, String pin) {
        typePin(screen.getWindow().getDecorView(), pin);
    }

    /** Drags a finger over the pattern cells in order. */
    public static void drawPattern(Activity screen, String cells) {
        idle(50);
        View pad = screen.findViewById(R.id.locker_pwd_graphic);
        Rect r = new Rect();
        for (int i = 0; i < cells.length(); i++) {
            screen.findViewById(screen.getResources().getIdentifier("graphic" + cells.charAt(i), "id",
                    screen.getPackageName())).getHitRect(r);
            if (i == 0) {
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY(), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle(0);
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device's key store ("AndroidKeyStore"), missing in the JVM: AES keys by alias, in memory. */
    public static void installAndroidKeyStore() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new Provider("AndroidKeyStore", 1.0, "test device key store") {
                {
                    putService(new Service(this, "KeyStore", "AndroidKeyStore", "", null, null) {
                        @Override public Object newInstance(Object p) { return new DeviceKeyStore(); }
                    });
                    putService(new Service(this, "KeyGenerator", "AES", "", null, null) {
                        @Override public Object newInstance(Object p) { return new DeviceKeyGenerator(); }
                    });
                }
            });
        }
    }

    static final Map<String, Key> DEVICE_KEYS = new ConcurrentHashMap<>();

    static class DeviceKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        @Override protected void engineInit(SecureRandom r) { }
        @Override protected void engineInit(int size, SecureRandom r) { }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) {
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }
        @Override protected SecretKey engineGenerateKey() {
            SecretKey key = new SecretKeySpec(new SecureRandom().generateSeed(16), "AES");
            DEVICE_KEYS.put(alias, key);
            return key;
        }
    }

    static class DeviceKeyStore extends KeyStoreSpi {
        @Override public Key engineGetKey(String a, char[] p) { return DEVICE_KEYS.get(a); }
        @Override public Certificate[] engineGetCertificateChain(String a) { return null; }
        @Override public Certificate engineGetCertificate(String a) { return null; }
        @Override public Date engineGetCreationDate(String a) { return null; }
        @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { DEVICE_KEYS.put(a, k); }
        @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
        @Override public void engineSetCertificateEntry(String a, Certificate c) { }
        @Override public void engineDeleteEntry(String a) { DEVICE_KEYS.remove(a); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(DEVICE_KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String a) { return DEVICE_KEYS.containsKey(a); }
        @Override public int engineSize() { return DEVICE_KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String a) { return DEVICE_KEYS.containsKey(a); }
        @Override public boolean engineIsCertificateEntry(String a) { return false; }
        @Override public String engineGetCertificateAlias(Certificate c) { return null; }
        @Override public void engineStore(OutputStream s, char[] p) { }
        @Override public void engineLoad(InputStream s, char[] p) { }
    }
}
