/*
 * Turns the scene list into guide steps and finishes guide loading. It adds a LOCKER item for the
 * first app group of each current scene, then a PASSWORD item, then restores the saved step index
 * and notifies the manager's callback.
 */
package com.dornelin.appsmob.public_.ui.score;

import com.dornelin.appsmob.public_.locker.data.bean.AppGroup;
import com.dornelin.appsmob.public_.locker.data.bean.Scene;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView;
import com.dornelin.appsmob.public_.utils.task.AsyncCallbackAdapter;

import java.util.List;

class LockerGuideCallback extends AsyncCallbackAdapter {

    final GuideManager manager;

    LockerGuideCallback(GuideManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(Object result) {
        loadLockers((List<Scene>) result);
    }

    public void loadLockers(List<Scene> scenes) {
        super.onCancel(scenes);
        for (Scene scene : scenes) {
            if (scene.isCurrent()) {
                for (AppGroup group : scene.getGroups()) {
                    if (group.isApp()) {
                        manager.queue.add(manager.new GuideItem(GuideHeaderView.GuideStep.LOCKER, group.getItems()));
                        // Only the first app group of a current scene is used; later groups in
                        // that scene are skipped.
                        break;
                    }
                }
            }
        }

        // Added with no items so that the PASSWORD step always has an entry to land on.
        manager.queue.add(manager.new GuideItem(GuideHeaderView.GuideStep.PASSWORD, null));
        // Runs after every item from this callback is added, so the skipping it does can see them.
        manager.queue.restoreIndex();

        if (manager.callback != null) {
            manager.callback.onGuideReady();
        }
    }
}
