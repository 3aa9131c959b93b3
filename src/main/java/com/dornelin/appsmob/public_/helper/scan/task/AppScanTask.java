/*
 * Scores the installed-app step of a scan. run reports the start, then has a SenseLoader feed
 * scenes back through the callback methods. Unchecked apps that carry usage text are gathered into
 * dangerList, and the step reports SAFE or DANGER from it. The callbacks route by outcome:
 * onCancel receives the scene list and collects from it, while onSuccess and onFailure land in
 * empty hooks. The collected list is also queued as a pending RecommendAppItem in ScoreManager,
 * and its size becomes the step's extra count.
 */
package com.dornelin.appsmob.public_.helper.scan.task;

import android.text.TextUtils;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.helper.score.ScoreListener;
import com.dornelin.appsmob.public_.helper.score.ScoreManager;
import com.dornelin.appsmob.public_.helper.score.item.RecommendAppItem;
import com.dornelin.appsmob.public_.helper.score.item.ScoreInfo;
import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.AppItem;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.locker.task.SenseLoader;
import com.dornelin.appsmob.public_.utils.AppRuntime;
import com.dornelin.appsmob.public_.utils.task.AsyncCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppScanTask extends ScanTask implements AsyncCallback {
    private ScoreInfo scanItem;
    /**
     * Recreated at the start of each run, so a rerun does not carry items over. collectDangerous
     * needs run to have created it first.
     */
    private List<AppItem> dangerList;

    public AppScanTask(ScoreListener callback) {
        super(callback);
        scanItem = new ScoreInfo(R.drawable.icon_scan_app, AppRuntime.getContext().getResources().getString(R.string.scan_analyze_apps));
    }

    @Override
    public void onSuccess(Object o) {
        onSceneItem((Scene) o);
    }

    @Override
    public void onCancel(Object o) {
        // The loader's cancel outcome is the one that carries the scene list. A non-List argument
        // throws ClassCastException here, while null is handled by collectDangerous.
        collectDangerous((List) o);
    }

    @Override
    public void onFailure(Object o) {
        onScenesReady((List) o);
    }

    @Override
    public void run() {
        postStart(scanItem);
        super.run();
        dangerList = new ArrayList<>();
        SenseLoader senseLoader = new SenseLoader();
        // dangerList is read as soon as run returns, so only scenes delivered through the
        // callbacks before that return are counted.
        senseLoader
                .setPriority(2)
                .addListener(this)
                .run();
        // A single collected app makes the step DANGER; an empty list gives SAFE.
        level = dangerList.isEmpty() ? ScoreInfo.ScoreState.SAFE : ScoreInfo.ScoreState.DANGER;
        // The first argument is true exactly when nothing was found, matching the SAFE case.
        ScoreManager.getInstance().addPending(new RecommendAppItem(dangerList.isEmpty(), dangerList));
        scanItem.extra = dangerList.size();
        postResult(scanItem);
    }

    public void onScenesReady(List<Scene> scenes) {

    }

    // Only the first current scene and its first app group are inspected.
    public void collectDangerous(List<Scene> scenes) {
        if (scenes == null) {
            return;
        }

        Iterator<Scene> scenesli = scenes.iterator();
        while (scenesli.hasNext()) {
            Scene scene = scenesli.next();
            if (scene.isCurrent()) {
                Iterator<AppGroup> groupsli = scene.getGroups().iterator();
                while (groupsli.hasNext()) {
                    AppGroup appGroup = groupsli.next();
                    if (appGroup.isApp()) {
                        for (AppItem appItem : appGroup.getItems()) {
                            // An item counts only when it is unchecked and has non-empty usage
                            // text. For example, of three items (checked with text, unchecked with
                            // text, unchecked without text), only the second is added.
                            if (appItem.isChecked() == false) {
                                if (!TextUtils.isEmpty(appItem.getUsageText())) {
                                    dangerList.add(appItem);
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public void onSceneItem(Scene scene) {

    }
}
