package com.dornelin.appsmob.public_.advanced.breakin;

import android.content.Intent;

import com.dornelin.appsmob.public_.advanced.breakin.data.LoadBreakInTask;
import com.dornelin.appsmob.public_.advanced.breakin.intruder.IntruderPhoto;
import com.dornelin.appsmob.public_.advanced.breakin.ui.activity.BreakInCacheActivity;
import com.dornelin.appsmob.public_.config.Settings2;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.ArrayList;

/**
 * Lazily created singleton. The callback methods are used as channels: onSuccess gets each record,
 * onCancel the final list, and onFailure a count (-1 when the query fails).
 */
public class BreakInManager implements AsyncCallback {

    private static BreakInManager instance;
    private ArrayList<IntruderPhoto> records;

    @Override
    public void onSuccess(Object o) {
        this.onRecordChanged((IntruderPhoto) o);
    }

    @Override
    public void onCancel(Object o) {
        this.setRecords((ArrayList) o);
    }

    @Override
    public void onFailure(Object o) {
        this.onCountResult((Integer) o);
    }

    private BreakInManager() {
    }

    public static BreakInManager getInstance() {

        if (instance == null) {
            instance = new BreakInManager();
        }

        return instance;
    }

    /**
     * Does nothing when Settings2.breakInOpen is false, so records from an earlier query stay in
     * place.
     */
    public void queryRecords(String currentPlugin) {

        if (Settings2.breakInOpen) {

            LoadBreakInTask breakInTask = LoadBreakInTask.forPath(currentPlugin);
            breakInTask.addListener(this);
            breakInTask.start3();
        }
    }

    public void onCountResult(Integer count) {
    }

    public void setRecords(ArrayList<IntruderPhoto> records) {
        this.records = records;
    }

    public void onRecordChanged(IntruderPhoto record) {
    }

    /**
     * Returns false and starts nothing when no records are loaded or the list is empty. The
     * new-task flag is needed because the start comes from the application context.
     */
    public boolean openCacheScreen(boolean isFromSplash) {

        if (this.records != null && !this.records.isEmpty()) {

            Intent intent = new Intent(AppRuntime.getContext(), BreakInCacheActivity.class);
            intent.putParcelableArrayListExtra("data_break_in_list", this.records);
            intent.putExtra("is_from_splash", isFromSplash);
            intent.addFlags(268435456);
            AppRuntime.getContext().startActivity(intent);
            return true;

        } else {
            return false;
        }
    }


}
