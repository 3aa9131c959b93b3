/*
 * Handles the result of hiding the videos chosen in VideoHideFragment. The ItemListLoader base
 * runs the hide operation and reports back with a success, failure or partial callback. The
 * success and partial callbacks prune the hidden items from the view and from the fragment's
 * BoxSelector list, then redraw the view from that list. Every callback closes the loading dialog,
 * shows a toast with the counts and clears fragment.encoding. onClick checks that flag, so
 * clearing it lets the buttons respond again.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.Collection;
import java.util.List;

class VideoHideEncodeCallback extends ItemListLoader {

    final VideoHideFragment fragment;

    VideoHideEncodeCallback(VideoHideFragment fragment, MediaOperationTask operation, BoxSelector selector) {
        super(operation, selector);
        this.fragment = fragment;
    }

    @Override
    public void onLocalLoaded(int failed) {
        // The list is pruned before the dialog closes, so the emptiness check below already counts
        // the videos that were just hidden.
        final List<MediaItem> appItems = removeSelected();
        fragment.loadingDialog.dismiss();
        ToastDialogs.showToast(fragment.getResources().getString(R.string.hide_video_suc, failed));
        fragment.encoding = false;
        // When every video has been hidden, the selector screen is closed through back navigation.
        if (appItems.isEmpty()) {
            fragment.getActivity().onBackPressed();
        } else {
            fragment.selectView.updateList(appItems);
        }
        Analytics.logEvent3("video", "encode_success");
    }

    @Override
    public void onRemoteLoaded(int failed) {
        // No list is touched on failure, so the selection stays as it was.
        fragment.loadingDialog.dismiss();
        ToastDialogs.showToast(fragment.getResources().getString(R.string.hide_video_failed, failed));
        fragment.encoding = false;
        Analytics.logEvent3("video", "encode_fail");
    }

    @Override
    public void onMerged(int success, int failed) {
        // Only the items from getLocalItems are dropped, so the videos that failed remain listed
        // for another attempt.
        final List<MediaItem> appItems = removeSelected();
        fragment.selectView.updateList(appItems);
        fragment.loadingDialog.dismiss();
        ToastDialogs.showToast(fragment.getResources().getString(R.string.hide_video_part_done, success, failed));
        fragment.encoding = false;
        Analytics.logEvent3("video", "encode_result");
    }

    /**
     * 从列表以及原始item数据中删除被加密的视频文件
     * return 剩余的item数据
     */
    private List<MediaItem> removeSelected() {
        Collection<MediaItem> localItems = getLocalItems();
        //移除已经加密的数据
        for (MediaItem item : localItems) {
            fragment.selectView.removeItem(item);
            fragment.mediaManager.getItemList().remove(item);
        }
        return fragment.mediaManager.getItemList();
    }
}
