package com.dornelin.appsmob.public_.advanced.breakin.data;

import android.database.Cursor;

import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.utils.common.DbUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

import java.util.ArrayList;

/**
 * Loads records not yet shown (is_show false), newest first, with the current package's records
 * ahead of the rest.
 */
public class LoadBreakInTask extends AsyncTask2<IntruderPhoto, Integer, ArrayList<IntruderPhoto>> {

    private String currentPath;

    private LoadBreakInTask(String path) {
        this.currentPath = path;
    }

    @Override
    public void run() {

        Cursor breakInCursor = null;
        ArrayList<IntruderPhoto> targetArray = new ArrayList();
        ArrayList<IntruderPhoto> compareArray = new ArrayList();

        try {

            breakInCursor = LockerContentProvider.query(LockerContentProvider.defaultUri, "select * from break_in where is_show=? order by time_stamp DESC", new String[]{"" + DbUtils.toInt(false)});
            IntruderPhoto breakInPhoto;

            while (breakInCursor.moveToNext()) {

                breakInPhoto = new IntruderPhoto();
                breakInPhoto.readFromCursor(breakInCursor, "break_in");

                if (breakInPhoto.getPackageName().equals(this.currentPath)) {

                    // cached marks only the newest record for the current package, and hasMore
                    // only the newest other record.
                    breakInPhoto.cached = targetArray.isEmpty();
                    targetArray.add(breakInPhoto);

                } else {

                    breakInPhoto.hasMore = compareArray.isEmpty();
                    compareArray.add(breakInPhoto);
                }

                this.onSuccess2(breakInPhoto);
            }

            // records of the current package come first; the others are only added when there is one
            if (!targetArray.isEmpty()) {
                targetArray.addAll(compareArray);
            }

        } catch (Exception ex) {

            ex.printStackTrace();
            this.onFailure2(-1);

        } finally {

            if (breakInCursor != null) {
                breakInCursor.close();
            }
        }

        // Runs even after a failure, with whatever was collected. When nothing matches the current
        // package the list is empty, even if other records exist.
        this.onCancel2(targetArray);
    }

    public static LoadBreakInTask forPath(String caller) {
        return new LoadBreakInTask(caller);
    }
}
