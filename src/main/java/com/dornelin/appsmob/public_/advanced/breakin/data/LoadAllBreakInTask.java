package com.dornelin.appsmob.public_.advanced.breakin.data;

import android.database.Cursor;

import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every record newest first, including ones already shown.
 */
public class LoadAllBreakInTask extends AsyncTask2<IntruderPhoto, Integer, List<IntruderPhoto>> {

    private LoadAllBreakInTask() {
    }

    public static LoadAllBreakInTask create() {
        return new LoadAllBreakInTask();
    }

    @Override
    public void run() {

        Cursor cursor = null;
        String time = "";

        try {

            List<IntruderPhoto> photoList = new ArrayList();

            cursor = LockerContentProvider.query(LockerContentProvider.defaultUri, "select * from break_in order by time_stamp DESC", null);

            while (cursor.moveToNext()) {

                IntruderPhoto photo = new IntruderPhoto();

                photo.readFromCursor(cursor, "break_in");
                String dateText = photo.getDateText();

                // mark the first record of each date
                if (!dateText.equals(time)) {

                    // Only consecutive equal dates are grouped, so this relies on the time_stamp
                    // ordering of the query.
                    photo.setChecked(true);
                    time = dateText;

                } else {
                    photo.setChecked(false);
                }

                photoList.add(photo);
                this.onSuccess2(photo);
            }

            // The list is sent only on success. After an error only onFailure2(-1) fires.
            this.onCancel2(photoList);

        } catch (Exception ex) {

            ex.printStackTrace();
            this.onFailure2(-1);

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
