/*
 * Collects onboarding guide steps through one process-wide instance and exposes the current step
 * through GuideQueue. The first startGuide call launches three loaders whose callbacks add IMAGE,
 * VIDEO and LOCKER items to the shared queue. The locker callback then appends PASSWORD, restores
 * the saved step index and notifies GuideCallback. Later calls made while the queue is non-empty
 * notify straight away.
 */
package com.dornelin.appsmob.public_.ui.score;

import com.dornelin.appsmob.public_.box.media2.MediaAlbumLoader;
import com.dornelin.appsmob.public_.locker.task.SenseLoader;
import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView;

import java.util.List;

public class GuideManager {

    /**
     * Filled directly by the loader callbacks in this package.
     */
    GuideQueue queue = new GuideQueue();
    GuideCallback callback;

    private static GuideManager instance;

    public static GuideManager getInstance() {
        // Created on the first call and reused afterwards, so every caller shares one queue and
        // one callback.
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback and returns this so startGuide can be chained.
     */
    public GuideManager setCallback(GuideCallback handler) {
        this.callback = handler;
        return this;
    }

    public void startGuide() {
        // A non-empty queue counts as loaded, so the loaders run only while nothing has been
        // added.
        if (!queue.isEmpty()) {
            if (callback != null) {
                callback.onGuideReady();
            }
        } else {
            MediaAlbumLoader.createImageFolderLoader().addListener(new ImageGuideCallback(this)).start3();
            MediaAlbumLoader.createVideoFolderLoader().addListener(new VideoGuideCallback(this)).start3();
            new SenseLoader().addListener(new LockerGuideCallback(this)).start3();
        }
    }

    public GuideItem getCurrentItem() {
        return queue.getCurrent();
    }

    public int getItemCount() {
        return queue.size();
    }

    /**
     * Position within the added items, which can differ from the step index because steps without
     * items are skipped.
     */
    public int getCurrentIndex() {
        return queue.indexOfCurrent();
    }

    public void advance() {
        queue.advance();
    }

    /**
     * Pairs a guide step with its list of items; for PASSWORD the list is null.
     */
    public class GuideItem {

        private GuideHeaderView.GuideStep type;
        private List items;

        public GuideItem(GuideHeaderView.GuideStep type, List items) {
            this.type = type;
            this.items = items;
        }

        public GuideHeaderView.GuideStep getHeaderType() {
            return type;
        }

        public List getItems() {
            return items;
        }
    }

    /**
     * Fires when startGuide finds the queue already filled, or once the locker load has finished.
     */
    public interface GuideCallback {
        void onGuideReady();
    }
}
