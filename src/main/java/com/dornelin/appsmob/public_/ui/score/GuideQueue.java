/*
 * Orders guide items by a fixed step sequence, IMAGE, VIDEO, LOCKER, PASSWORD, whatever order they
 * were added in, and tracks the current step as an index into that sequence. The index is saved
 * under guide_index on advance and read back by restoreIndex. Both of these skip steps that have
 * no item.
 */
package com.dornelin.appsmob.public_.ui.score;

import com.dornelin.appsmob.public_.ui.widget.guide.GuideHeaderView;
import com.dornelin.appsmob.public_.utils.common.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class GuideQueue {

    private List<GuideManager.GuideItem> items = new ArrayList<>();
    /**
     * Index into types, not into items; it stays -1 until restoreIndex runs.
     */
    private int index = -1;
    private GuideHeaderView.GuideStep[] types = {
            GuideHeaderView.GuideStep.IMAGE,
            GuideHeaderView.GuideStep.VIDEO,
            GuideHeaderView.GuideStep.LOCKER,
            GuideHeaderView.GuideStep.PASSWORD
    };

    public void add(GuideManager.GuideItem item) {
        items.add(item);
    }

    public void restoreIndex() {
        // A negative stored value is raised to 0; for example, -1 becomes 0 and starts at IMAGE.
        index = Math.max(0, SharedPrefs.getInstance("sp_default_main_process").getInt("guide_index"));
        skipCompleted();
    }

    public GuideManager.GuideItem getCurrent() {
        GuideManager.GuideItem item;
        try {
            // When index is -1 or has reached 4, past the end of types, the access throws and the
            // IMAGE item is returned instead, which is null if none was added.
            item = findItem(types[index]);
        } catch (Exception e) {
            e.printStackTrace();
            item = findItem(types[0]);
        }
        return item;
    }

    // moves the index past steps that have no item
    private int skipCompleted() {
        // Stops at the first step that has an item, or at types.length; for example, with only
        // VIDEO and PASSWORD added and index 0, IMAGE is missing, so index becomes 1.
        while (types.length > index && getCurrent() == null) {
            index++;
        }
        return index;
    }

    private GuideManager.GuideItem findItem(GuideHeaderView.GuideStep type) {
        GuideManager.GuideItem target = null;
        for(GuideManager.GuideItem item : items) {
            if (item.getHeaderType() == type) {
                target = item;
                break;
            }
        }
        return target;
    }

    public int size() {
        return items.size();
    }

    public int indexOfCurrent() {
        // Gives -1 when getCurrent finds no item.
        return items.indexOf(getCurrent());
    }

    public void advance() {
        index++;
        skipCompleted();
        // Saved after skipping, so a restart resumes at the next step that has an item.
        SharedPrefs.getInstance("sp_default_main_process").putInt("guide_index", index);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
