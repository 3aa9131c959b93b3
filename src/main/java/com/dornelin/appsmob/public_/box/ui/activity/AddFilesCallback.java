/*
 * Reacts to the three outcomes of an add task run through ListLoader. A remote-only result is
 * reported as a failure, while local and merged results register a one-shot box list listener and
 * trigger a refresh. That listener later calls back into removeAddedFromList, which prunes the
 * added files either from the open folder or from the box groups.
 */
package com.dornelin.appsmob.public_.box.ui.activity;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.PrivacyFileTask;
import com.dornelin.appsmob.public_.box.media3.BoxGroup;
import com.dornelin.appsmob.public_.box.media3.FileEntry;
import com.dornelin.appsmob.public_.box.ui.loader.BoxManager;
import com.dornelin.appsmob.public_.box.ui.loader.ListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;

import java.util.Iterator;
import java.util.List;

class AddFilesCallback extends ListLoader {

    final PrivacyFileListActivity activity;

    AddFilesCallback(PrivacyFileListActivity act, PrivacyFileTask task) {
        super(task);
        activity = act;
    }

    @Override
    public void onRemoteLoaded(int count) {
        activity.loadingDialog.dismiss();
        ToastDialogs.showToast(R.string.pf_add_failed);
        activity.busy = false;
    }

    @Override
    public void onLocalLoaded(int count) {
        // Registering before refresh lets AddDoneListener catch the list change that the refresh
        // produces.
        BoxManager.getInstance().addListListener(new AddDoneListener(this)).refresh();
    }

    @Override
    public void onMerged(int successCount, int failCount) {
        BoxManager.getInstance().addListListener(new AddResultListener(this, successCount, failCount)).refresh();
    }

    final void removeAddedFromList() {
        List<FileEntry> localList = getLocalFiles();
        // With a folder open, only that folder's items are pruned; otherwise every group is
        // searched.
        if (activity.folder != null) {
            activity.folder.items.removeAll(localList);
            activity.refreshList();
        } else {
            List<BoxGroup> groups = BoxManager.getInstance().getGroups();
            // Drop each added file from the first group that holds it.
            for (FileEntry file : localList) {
                boolean done = false;
                for (BoxGroup group : groups) {
                    Iterator<FileEntry> files = group.items.iterator();
                    while (files.hasNext()) {
                        FileEntry file2 = files.next();
                        if (file2.equals(file)) {
                            files.remove();
                            done = true;
                            break;
                        }
                    }
                    if (done) break;
                }
            }
            activity.showItem(activity.currentItem, false);
        }
    }
}
