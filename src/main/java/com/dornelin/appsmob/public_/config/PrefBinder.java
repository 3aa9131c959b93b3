/*
 * Keeps public static fields marked with PrefField in step with keys in a named SharedPreferences
 * file. syncFields runs at startup. It copies each stored value into its field, and where no value
 * is stored it saves the field's current value as the default. setFieldValue finds the field for a
 * key and passes it to storeField, which writes both prefs and field. loadField and storeField
 * choose a branch by type: loadField uses the field's declared type, and storeField uses the
 * runtime class of the value.
 */
package com.dornelin.appsmob.public_.config;

import com.dornelin.appsmob.public_.locker.ui.service.LockerCoreService;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 通过注解把静态字段与 SharedPreferences 绑定
 */
public class PrefBinder {

    /**
     * Runtime retention is required, or getAnnotation would return null and every field would be
     * skipped.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface PrefField {
        String key();

        // This only records a service class; Settings2 reads it to decide which service to notify
        // when the key changes.
        Class service() default LockerCoreService.class;
    }

    public static void syncFields(Class c, String name) {
        // getFields returns public fields only, so non-public annotated fields are never bound;
        // get(null) and set(null) also require the fields to be static.
        Field[] fields = c.getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            PrefField prefField = field.getAnnotation(PrefField.class);
            if (prefField == null) {
                continue;
            }

            if (SharedPrefs.getPreferences(name).contains(prefField.key())) {
                loadField(name, field, prefField, prefField.key());
            } else {
                try {
                    // A missing key is written using the field's initializer value, e.g. true for
                    // installPromptEnabled, so prefs and field agree on the next load.
                    setFieldValue(c, name, prefField.key(), field.get(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新或者加入字段
     */
    public static void setFieldValue(Class c, String name, String key, Object value) {
        Field[] fields = c.getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            PrefField prefField = field.getAnnotation(PrefField.class);
            if (prefField == null) {
                continue;
            }
            if (!prefField.key().equals(key)) {
                continue;
            }

            storeField(name, field, prefField, key, value);
        }
    }

    /**
     * The branch depends on value.getClass(), so a null value throws NullPointerException here.
     */
    public static void storeField(String name, Field field, PrefField prefField, String key, Object value) {
        // 判断 key 和 field 是否相等
        if (!prefField.key().equals(key)) {
            return;
        }

        Class type = value.getClass();
        if (type.equals(String.class)) {
            try {
                // commit writes synchronously, and the pref is written before the field is set, so
                // a failed set still leaves the new value stored.
                SharedPrefs.getPreferences(name).edit().putString(key, value.toString()).commit();
                field.set(null, value.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Integer.class) || type.equals(int.class)) {
            try {
                // The value is parsed from its text form, so Integer 5 becomes "5" and then 5.
                int temp = Integer.parseInt(value.toString());
                SharedPrefs.getPreferences(name).edit().putInt(key, temp).commit();
                field.setInt(null, temp);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            try {
                // parseBoolean gives true only for "true" (any case); any other text stores false.
                boolean temp = Boolean.parseBoolean(value.toString());
                SharedPrefs.getPreferences(name).edit().putBoolean(key, temp).commit();
                field.setBoolean(null, temp);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Float.class) || type.equals(int.class)) {
            try {
                float temp = Float.parseFloat(value.toString());
                SharedPrefs.getPreferences(name).edit().putFloat(key, temp).commit();
                field.setFloat(null, temp);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Long.class) || type.equals(long.class)) {
            try {
                long temp = Long.parseLong(value.toString());
                SharedPrefs.getPreferences(name).edit().putLong(key, temp).commit();
                field.setLong(null, temp);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // TODO : 如果要用到更多类型，自行更新
            throw new RuntimeException("not support now");
        }
    }

    public static void loadField(String name, Field field, PrefField prefField, String key) {
        // 判断 key 和 field 是否相等
        if (!prefField.key().equals(key)) {
            return;
        }

        // Dispatch uses the field's declared type, so a boolean field always reads via getBoolean
        // no matter what value class was saved.
        Class type = field.getType();
        if (type.equals(String.class)) {
            try {
                // The defaults ("", 0, false) apply only if the key is missing; syncFields calls
                // this only when contains is true.
                field.set(null, SharedPrefs.getPreferences(name).getString(key, ""));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Integer.class) || type.equals(int.class)) {
            try {
                field.setInt(null, SharedPrefs.getPreferences(name).getInt(key, 0));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            try {
                field.setBoolean(null, SharedPrefs.getPreferences(name).getBoolean(key, false));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Float.class) || type.equals(float.class)) {
            try {
                field.setFloat(null, SharedPrefs.getPreferences(name).getFloat(key, 0));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type.equals(Long.class) || type.equals(long.class)) {
            try {
                field.setLong(null, SharedPrefs.getPreferences(name).getLong(key, 0));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // TODO : 如果要用到更多类型，自行更新
            throw new RuntimeException("not support now : " + type + ", " + field.getName());
        }
    }
}
