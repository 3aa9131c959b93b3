package com.dornelin.appsmob.public_.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dornelin.appsmob.public_.database.contract.BreakInUri;
import com.dornelin.appsmob.public_.database.contract.HideMessageUri;
import com.dornelin.appsmob.public_.database.contract.ProtectItemUri;
import com.dornelin.appsmob.public_.database.contract.SceneItemUri;
import com.dornelin.appsmob.public_.database.contract.SceneUri;
import com.dornelin.appsmob.public_.database.contract.SecureUri;
import com.dornelin.appsmob.public_.locker.LockerTestSupport;
import com.dornelin.appsmob.public_.locker.data.bean.PasswordBean;
import com.dornelin.appsmob.public_.locker.data.util.ProtectedText;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored data the lock jobs rest on: secrets, the locker provider's tables, shared prefs. */
@RunWith(RobolectricTestRunner.class)
public class LockerContentProviderTest {

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.newProcess();
    }

    @Test
    public void secretsRoundTripAndAreStoredUnreadable() {
        String secret = "1234 & pässwort/?=";
        ProtectedText sealed = new ProtectedText(ProtectedText.MODE_ENCRYPT, secret);
        assertFalse(sealed.getText().contains("1234"));
        ProtectedText opened = new ProtectedText(ProtectedText.MODE_DECRYPT, sealed.getText());
        assertEquals(secret, opened.getText());
        assertTrue(opened.matchesDigest(sealed.getDigest()));
        assertFalse(new ProtectedText(ProtectedText.MODE_DECRYPT, "x" + sealed.getText()).matchesDigest(sealed.getDigest()));

        PasswordBean saved = new PasswordBean();
        saved.setPassword("2580");
        saved.setType(1);
        assertTrue(LockerDao.saveSecureItem(saved));
        saved.setPassword("1470");
        assertTrue(LockerDao.saveSecureItem(saved));
        PasswordBean loaded = new PasswordBean();
        LockerDao.loadSecureItem(loaded);
        assertEquals("1470", loaded.getPassword());
        assertEquals(1, loaded.getType());
        Cursor c = resolver().query(SecureUri.SECURE_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertFalse(c.getString(c.getColumnIndex("value")).contains("1470"));
        assertNotEquals("PasswordBean", c.getString(c.getColumnIndex("key")));
        c.close();
    }

    @Test
    public void everyTableTakesInsertQueryUpdateDelete() {
        Object[][] tables = {{SceneUri.SCENE_URI, "titleSpanned"}, {SceneItemUri.SCENE_ITEM_URI, "package"},
                {SecureUri.SECURE_URI, "key"}, {BreakInUri.BREAK_IN_URI, "package"},
                {ProtectItemUri.PROTECT_ITEM_URI, "package"}, {HideMessageUri.HIDE_MESSAGE_URI, "package"}};
        for (Object[] t : tables) {
            Uri uri = (Uri) t[0];
            String column = (String) t[1];
            ContentValues values = new ContentValues();
            values.put(column, "a");
            assertEquals(uri, resolver().insert(uri, values));
            values.put(column, "b");
            assertEquals(1, resolver().update(uri, values, column + "=?", new String[]{"a"}));
            assertEquals(1, count(uri, column + "=?", "b"));
            assertEquals(0, count(uri, column + "=?", "a"));
            assertEquals(1, resolver().delete(uri, column + "=?", new String[]{"b"}));
            assertEquals(0, count(uri, null));
        }
        ContentValues item = new ContentValues();
        item.put("scene_id", 7);
        item.put("package", "com.example.chat");
        resolver().insert(SceneItemUri.SCENE_ITEM_URI, item);
        Cursor c = LockerContentProvider.query(LockerContentProvider.defaultUri,
                "select package from scene_item where scene_id=?", new String[]{"7"});
        assertTrue(c.moveToFirst());
        assertEquals("com.example.chat", c.getString(0));
        c.close();
    }

    @Test
    public void multiProcessPrefsAreKeptInTheProvider() throws Exception {
        SharedPrefs prefs = SharedPrefs.get("sp_test_multi_process");
        prefs.putString("name", "chat");
        prefs.putInt("count", 3);
        prefs.putLong("time", 1234567890123L);
        prefs.putBoolean("on", true);
        prefs.edit().putFloat("ratio", 0.5f).remove("name").commit();

        LockerTestSupport.newProcess();
        SharedPrefs other = SharedPrefs.get("sp_test_multi_process");
        assertFalse(other.contains("name"));
        assertEquals("fallback", other.getString("name", "fallback"));
        assertEquals(3, other.getInt("count"));
        assertEquals(1234567890123L, other.getLong("time", 0));
        assertTrue(other.getBoolean("on", false));
        assertEquals(0.5f, other.getFloat("ratio", 0), 0);
        assertEquals(4, other.getAll().size());
        assertTrue(LockerTestSupport.app().getSharedPreferences("sp_test_multi_process", 0).getAll().isEmpty());
    }

    private static ContentResolver resolver() {
        return LockerTestSupport.app().getContentResolver();
    }

    private static int count(Uri uri, String selection, String... args) {
        Cursor c = resolver().query(uri, null, selection, args.length == 0 ? null : args, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
