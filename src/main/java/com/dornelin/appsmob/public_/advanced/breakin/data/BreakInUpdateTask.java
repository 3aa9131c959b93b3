package com.dornelin.appsmob.public_.advanced.breakin.data;

import android.content.ContentValues;

import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.config.AppConstants;
import com.dornelin.appsmob.public_.database.LockerContentProvider;
import com.dornelin.appsmob.public_.database.contract.BreakInUri;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.common.DbUtils;
import com.dornelin.appsmob.public_.utils.common.FileUtils;
import com.dornelin.appsmob.public_.utils.task.AsyncTask2;

/**
 * Action codes: 1 inserts, 2 deletes one row by file path, 3 deletes everything, 4 marks all as
 * shown. Any other value does nothing and calls no callback.
 */
public class BreakInUpdateTask extends AsyncTask2<IntruderPhoto, IntruderPhoto, IntruderPhoto> {

    private int action;
    private IntruderPhoto photo;

    private BreakInUpdateTask(int action, IntruderPhoto photo) {

        this.action = action;
        this.photo = photo;
    }

    public static BreakInUpdateTask forInsert(IntruderPhoto photo) {
        return new BreakInUpdateTask(1, photo);
    }

    public static BreakInUpdateTask forDelete(IntruderPhoto photo) {
        return new BreakInUpdateTask(2, photo);
    }

    public static BreakInUpdateTask forDeleteAll() {
        return new BreakInUpdateTask(3, null);
    }

    public static BreakInUpdateTask forHideAll() {
        return new BreakInUpdateTask(4, null);
    }

    @Override
    public void run() {

        switch (this.action) {

            case 1:

                // The file is encoded before fillValues copies the photo into the row.
                this.photo.encodeFile();
                ContentValues values = new ContentValues();

                this.photo.fillValues(values, "break_in");
                AppRuntime.getContext().getContentResolver().insert(BreakInUri.BREAK_IN_URI, values);
                // Only an insert passes the photo back; the other actions pass null.
                this.onCancel2(this.photo);
                break;

            case 2:

                AppRuntime.getContext().getContentResolver().delete(BreakInUri.BREAK_IN_URI, "path=?", new String[]{this.photo.getFilePath()});
                FileUtils.delete(this.photo.getFilePath());
                this.onCancel2(null);
                break;

            case 3:

                // An empty where clause with no arguments deletes every row.
                AppRuntime.getContext().getContentResolver().delete(BreakInUri.BREAK_IN_URI, "", null);
                FileUtils.cleanDir(AppConstants.DirPaths.breakInDir);
                this.onCancel2(null);
                break;

            case 4:

                // Setting is_show to true on every row means LoadBreakInTask finds nothing until
                // new records are inserted.
                LockerContentProvider.notifyUpdate(LockerContentProvider.defaultUri, "update break_in" + " set is_show=" + DbUtils.toInt(true));
                this.onCancel2(null);
                break;
        }
    }
}
