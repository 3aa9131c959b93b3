/*
 * Base for settings kept in the "secure" scope as key, value and token columns. The key is hashed
 * at construction. Subclasses fill value before calling fillValues, and read value after
 * readValues. On write, value is wrapped by ProtectedText; on read, it is accepted only if the
 * stored token matches.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornelin.appsmob.public_.locker.data.util.ProtectedText;
import com.dornelin.appsmob.public_.utils.crypto.HashUtils;

public class SecureBean {
    protected String key;
    protected String value;

    public SecureBean(String key) {
        // Stores only the hashed key; readValues later replaces it with the key column as stored.
        this.key = HashUtils.hash(key);
    }

    public void fillValues(ContentValues values, String scope){
        if ("secure".equals(scope)) {
            values.put("key", key);
            // mode 1: wraps the plain value for storage
            ProtectedText pwd = new ProtectedText(1, value);
            values.put("value", pwd.getText());
            values.put("token", pwd.getDigest());
        }
    }
    public void readValues(Cursor cursor, String scope) {
        if ("secure".equals(scope)) {
            key = cursor.getString(cursor.getColumnIndex("key"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            // If value or token is empty, or the digest does not match, this.value keeps its
            // earlier content, so a new bean's hasValue stays false.
            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(token)) {
                // mode 2: unwraps a stored value
                ProtectedText pwd = new ProtectedText(2, value);
                if (pwd.matchesDigest(token)) {
                    this.value = pwd.getText();
                }
            }
        }
    }

    public String getKey() {
        return key;
    }

    public boolean hasValue() {
        return !TextUtils.isEmpty(value);
    }
}
