package com.dornelin.appsmob.public_.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.sp.db.model.SpEntry;
import com.dornelin.appsmob.public_.utils.sp.db.query.SpOperations;
import com.dornelin.appsmob.public_.utils.sp.db.query.SpUriHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named preferences of the app. Names ending in "_multi_process" are shared by all processes and
 * live in the multi-process sp provider; the others are the platform's per-process files.
 */
public class SharedPrefs implements SharedPreferences {

    private static final Map<String, SharedPrefs> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized SharedPrefs getInstance(String name) {
        SharedPrefs sp = instances.get(name);
        if (sp == null) {
            Context context = AppRuntime.getContext();
            sp = new SharedPrefs(name.endsWith("_multi_process") ? new ProviderPrefs(context, name)
                    : context.getSharedPreferences(name, Context.MODE_PRIVATE));
            instances.put(name, sp);
        }
        return sp;
    }

    public static SharedPrefs getPreferences(String name) {
        return getInstance(name);
    }

    public static SharedPrefs getPrefs(String name) {
        return getInstance(name);
    }

    public static SharedPrefs get(String name) {
        return getInstance(name);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public Editor edit() {
        return prefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Preferences stored through MultipleSpDbContentProvider, so every process reads the same
     * values. Each value is kept as text with its type.
     */
    private static class ProviderPrefs implements SharedPreferences {
        static final int TYPE_STRING = 1;
        static final int TYPE_INT = 2;
        static final int TYPE_LONG = 3;
        static final int TYPE_FLOAT = 4;
        static final int TYPE_BOOLEAN = 5;
        static final int TYPE_STRING_SET = 6;

        private final Context context;
        private final String name;
        private final Map<OnSharedPreferenceChangeListener, ContentObserver> observers = new HashMap<>();

        ProviderPrefs(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        private static Object toValue(SpEntry entry) {
            String v = entry.getValue();
            switch (entry.getType()) {
                case TYPE_INT:
                    return Integer.valueOf(v);
                case TYPE_LONG:
                    return Long.valueOf(v);
                case TYPE_FLOAT:
                    return Float.valueOf(v);
                case TYPE_BOOLEAN:
                    return Boolean.valueOf(v);
                case TYPE_STRING_SET:
                    Set<String> set = new HashSet<>();
                    for (String s : v.split("\n", -1)) {
                        if (!s.isEmpty()) {
                            set.add(Uri.decode(s));
                        }
                    }
                    return set;
                default:
                    return v;
            }
        }

        private Object read(String key) {
            SpEntry entry = SpOperations.getItem(context, name, key);
            return entry == null ? null : toValue(entry);
        }

        @Override
        public Map<String, ?> getAll() {
            Map<String, Object> all = new HashMap<>();
            List<SpEntry> entries = SpOperations.getAll(context, name);
            if (entries != null) {
                for (SpEntry entry : entries) {
                    all.put(entry.getKey(), toValue(entry));
                }
            }
            return all;
        }

        @Override
        public String getString(String key, String defValue) {
            Object v = read(key);
            return v instanceof String ? (String) v : defValue;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Set<String> getStringSet(String key, Set<String> defValues) {
            Object v = read(key);
            return v instanceof Set ? (Set<String>) v : defValues;
        }

        @Override
        public int getInt(String key, int defValue) {
            Object v = read(key);
            return v instanceof Integer ? (Integer) v : defValue;
        }

        @Override
        public long getLong(String key, long defValue) {
            Object v = read(key);
            return v instanceof Long ? (Long) v : defValue;
        }

        @Override
        public float getFloat(String key, float defValue) {
            Object v = read(key);
            return v instanceof Float ? (Float) v : defValue;
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            Object v = read(key);
            return v instanceof Boolean ? (Boolean) v : defValue;
        }

        @Override
        public boolean contains(String key) {
            return SpOperations.hasKey(context, name, key);
        }

        @Override
        public Editor edit() {
            return new ProviderEditor();
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    listener.onSharedPreferenceChanged(ProviderPrefs.this, uri == null ? null : SpUriHelper.getKey(uri));
                }
            };
            synchronized (observers) {
                observers.put(listener, observer);
            }
            context.getContentResolver().registerContentObserver(SpUriHelper.buildUri(name, null), true, observer);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            ContentObserver observer;
            synchronized (observers) {
                observer = observers.remove(listener);
            }
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        }

        private class ProviderEditor implements Editor {
            private final Map<String, SpEntry> puts = new HashMap<>();
            private final Set<String> removes = new HashSet<>();
            private boolean clear;

            private Editor put(String key, int type, String value) {
                if (value == null) {
                    return remove(key);
                }
                SpEntry entry = new SpEntry(key);
                entry.setType(type);
                entry.setValue(value);
                synchronized (this) {
                    removes.remove(key);
                    puts.put(key, entry);
                }
                return this;
            }

            @Override
            public Editor putString(String key, String value) {
                return put(key, TYPE_STRING, value);
            }

            @Override
            public Editor putStringSet(String key, Set<String> values) {
                if (values == null) {
                    return remove(key);
                }
                StringBuilder sb = new StringBuilder();
                for (String s : values) {
                    sb.append(Uri.encode(s)).append('\n');
                }
                return put(key, TYPE_STRING_SET, sb.toString());
            }

            @Override
            public Editor putInt(String key, int value) {
                return put(key, TYPE_INT, String.valueOf(value));
            }

            @Override
            public Editor putLong(String key, long value) {
                return put(key, TYPE_LONG, String.valueOf(value));
            }

            @Override
            public Editor putFloat(String key, float value) {
                return put(key, TYPE_FLOAT, String.valueOf(value));
            }

            @Override
            public Editor putBoolean(String key, boolean value) {
                return put(key, TYPE_BOOLEAN, String.valueOf(value));
            }

            @Override
            public synchronized Editor remove(String key) {
                puts.remove(key);
                removes.add(key);
                return this;
            }

            @Override
            public synchronized Editor clear() {
                clear = true;
                return this;
            }

            @Override
            public synchronized boolean commit() {
                boolean ok = true;
                if (clear) {
                    ok = SpOperations.deleteAll(context, name);
                    clear = false;
                }
                ok &= SpOperations.applyBatch2(context, name, new ArrayList<>(puts.values()),
                        new ArrayList<>(removes));
                puts.clear();
                removes.clear();
                return ok;
            }

            @Override
            public void apply() {
                commit();
            }
        }
    }
}
