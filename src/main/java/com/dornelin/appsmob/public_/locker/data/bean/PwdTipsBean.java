/*
 * Keeps a password hint as the plain secure value under the hashed key of "pwd_tips_bean";
 * instances come only from create. The hint is copied into value before writing and taken back
 * from value after reading.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

public class PwdTipsBean extends SecureBean {
    private String tips;

    private PwdTipsBean(final String key) {
        super(key);
    }

    public static PwdTipsBean create() {
        return new PwdTipsBean("pwd_tips_bean");
    }

    @Override
    public void readValues(final Cursor cursor, final String scope) {
        super.readValues(cursor, scope);
        if (!TextUtils.isEmpty(value)) {
            // An empty or rejected stored value leaves tips as it was.
            tips = value;
        }
    }

    @Override
    public void fillValues(final ContentValues values, final String scope) {
        // Copies the hint into value first, so the base class writes the current hint and not a
        // stale one.
        value = tips;
        super.fillValues(values, scope);
    }

    public void setTips(final String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
