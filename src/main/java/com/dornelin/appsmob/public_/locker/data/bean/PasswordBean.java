/*
 * Stores a password and its type as one JSON string in the secure scope through SecureBean, under
 * the hashed key of "PasswordBean". fillValues turns the fields into value before the base class
 * writes it. readValues lets the base class restore and check value first, then parses it back
 * into the fields.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONObject;

public class PasswordBean extends SecureBean {
    private String password;
    private int type;

    public PasswordBean() {
        super("PasswordBean");
    }

    @Override
    public void readValues(final Cursor cursor, final String scope) {
        super.readValues(cursor, scope);
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject obj = new JSONObject(value);
                // A missing key reads back as "" or 0; malformed JSON is printed and leaves the
                // earlier fields unchanged.
                password = obj.optString("pwd");
                type = obj.optInt("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fillValues(final ContentValues values, final String scope) {
        try {
            JSONObject obj = new JSONObject();
            // A null password removes the key from the JSON, so it reads back as an empty string.
            obj.put("pwd", password);
            obj.put("type", type);
            value = obj.toString();
            // Called inside the try, so if building the JSON throws, nothing is written to values.
            super.fillValues(values, scope);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean hasValue() {
        // True only when a stored value was restored or built and the password is non-empty.
        return super.hasValue() && !TextUtils.isEmpty(password);
    }
}
