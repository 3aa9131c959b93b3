/*
 * Stores a security question and its answer together as one JSON string in the secure scope, under
 * the hashed key of "SecureQuestion". Writing turns the fields into value and then calls the base
 * class. Reading lets the base class restore value and then parses the fields out of it.
 */
package com.dornelin.appsmob.public_.locker.data.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONObject;

public class SecureQuestion extends SecureBean {
    private String question;
    private String answer;

    public SecureQuestion() {
        super("SecureQuestion");
    }

    @Override
    public void readValues(final Cursor cursor, final String scope) {
        super.readValues(cursor, scope);
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject obj = new JSONObject(value);
                this.question = obj.optString("question");
                // A missing key reads back as ""; malformed JSON is printed and leaves the earlier
                // fields unchanged.
                this.answer = obj.optString("answer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void fillValues(final ContentValues values, final String scope) {
        try {
            JSONObject obj = new JSONObject();
            // A null question or answer removes that key from the JSON, so it reads back as an
            // empty string.
            obj.put("question", question);
            obj.put("answer", answer);
            value = obj.toString();
            // Called inside the try, so a failed JSON build writes nothing to values.
            super.fillValues(values, scope);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public void setQuestion(final String question) {
        this.question = question;
    }
}
