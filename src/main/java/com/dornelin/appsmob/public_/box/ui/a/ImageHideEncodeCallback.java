/*
 * Connects the result of hiding images chosen in ImageHomeSelectFragment back to that fragment's
 * views and in-memory lists. The ItemListLoader base runs the MediaOperationTask given to the
 * constructor and reports back through three callbacks, logged as encode_success, encode_fail and
 * encode_result. The success and partial callbacks first run removeSelected, which takes the
 * hidden items out of the select view, the folder picker's flat list and each matching album. They
 * then show the picker's remaining items. The failure callback leaves every list as it was.
 */
package com.dornelin.appsmob.public_.box.ui.a;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.box.media2.MediaOperationTask;
import com.dornelin.appsmob.public_.box.media3.MediaBucket;
import com.dornelin.appsmob.public_.box.media3.MediaItem;
import com.dornelin.appsmob.public_.box.ui.loader.BoxSelector;
import com.dornelin.appsmob.public_.box.ui.loader.ItemListLoader;
import com.dornelin.appsmob.public_.ui.dialog.ToastDialogs;
import com.dornelin.appsmob.public_.utils.analytics.Analytics;

import java.util.Collection;
import java.util.List;

/**
 * Result handler for hiding the images picked in ImageHomeSelectFragment. Every outcome dismisses
 * the presenter, shows a toast and clears fragment.loading so its buttons respond again.
 */
class ImageHideEncodeCallback extends ItemListLoader {

    /**
     * The fragment owns all the state this callback touches: the presenter dialog, the select
     * view, the folder picker and the loading flag.
     */
    final ImageHomeSelectFragment fragment;

    ImageHideEncodeCallback(ImageHomeSelectFragment fragment, MediaOperationTask operation, BoxSelector selector) {
        super(operation, selector);
        this.fragment = fragment;
    }

    @Override
    public void onLocalLoaded(int failed) {
        // Pruning runs before anything else, so the emptiness check below sees the list with the
        // hidden images already gone.
        final List<MediaItem> appItems = removeSelected();
        fragment.presenter.dismiss();
        ToastDialogs.showToast(fragment.getResources().getString(R.string.hide_pic_suc, failed));
        fragment.loading = false;
        // If no images remain, the picker is closed through back navigation instead of showing an
        // empty grid.
        if (appItems.isEmpty()) {
            fragment.getActivity().onBackPressed();
        } else {
            fragment.selectView.setImageList(appItems);
        }
        Analytics.logEvent3("image", "encode_success");
    }

    @Override
    public void onRemoteLoaded(int failed) {
        fragment.presenter.dismiss();
        ToastDialogs.showToast(fragment.getResources().getString(R.string.hide_pic_failed, failed));
        fragment.loading = false;
        Analytics.logEvent3("image", "encode_fail");
    }

    @Override
    public void onMerged(int success, int failed) {
        // On a partial result only the items reported by getLocalItems are removed, so the items
        // that failed stay visible. The view is refreshed even when the remaining list is empty.
        final List<MediaItem> appItems = removeSelected();
        fragment.selectView.setImageList(appItems);
        fragment.presenter.dismiss();
        ToastDialogs.showToast(fragment.getResources().getString(R.string.hide_pic_part_done, success, failed));
        fragment.loading = false;
        Analytics.logEvent3("image", "encode_result");
    }

    /**
     * 从原始item数据以及相册数据分别删除被加密的图片文件
     * return 相册对应的数据
     */
    private List<MediaItem> removeSelected() {
        Collection<MediaItem> localItems = getLocalItems();
        for (MediaItem item : localItems) {//移除已经加密的数据
            fragment.selectView.removeItem(item);
            fragment.folderPicker.getItemList().remove(item);
            // An item is also kept in its album's list, so each bucket whose bucketId equals the
            // item's is scanned and the item is removed there too. Otherwise the folder view would
            // still show it.
            for (MediaBucket album : fragment.folderPicker.getGroupList()) {
                if (album.bucketId == item.bucketId) {
                    List<MediaItem> temp = album.getItems();
                    temp.remove(item);
                }
            }
        }
        // The caller gets the picker's current item set, which is the album or view the user is
        // browsing, rather than the flat list pruned above.
        return fragment.folderPicker.getCurrentItems();
    }
}
